package unnamed;

/**
 * Held and returned by Binding; nothing in the build reads a member of it.
 */
public interface Reference {
}
