package unnamed;

/**
 * An enum entry with a fixed int code (named by DeclarationScope and Variance, which implement it).
 */
public interface IntCodeProvider {
    int getCode();
}
