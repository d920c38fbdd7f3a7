package unnamed;

/**
 * Implemented by BaseFlags; nothing in the build calls a member of it.
 */
public interface PolylineDelegate {
}
