package unnamed;

/**
 * Converts a value of a source type to a target type (see TypePair).
 */
public interface Converter {
}
