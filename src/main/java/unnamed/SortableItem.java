package unnamed;

/**
 * Returned by TypedSource.getType; nothing in the build reads a member of it.
 */
public interface SortableItem {
}
