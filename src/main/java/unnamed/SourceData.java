package unnamed;

/**
 * Returned by TypedSource.getSource; nothing in the build reads a member of it.
 */
public interface SourceData {
}
