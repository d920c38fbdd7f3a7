package unnamed;

/**
 * Marks a type used as a key.
 */
public interface KeyMarker {
}
