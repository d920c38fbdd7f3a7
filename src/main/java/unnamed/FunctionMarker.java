package unnamed;

/**
 * Marks a class that stands for a function value (mappers, callback adapters).
 */
public interface FunctionMarker {
}
