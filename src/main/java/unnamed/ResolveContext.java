package unnamed;

/**
 * Passed to Binding.resolve; nothing in the build reads a member of it.
 */
public interface ResolveContext {
}
