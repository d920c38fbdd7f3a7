package unnamed;

/**
 * Maps one double to another.
 */
public interface Mapper2 {
    double transform(double x);
}
