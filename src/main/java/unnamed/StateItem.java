package unnamed;

/**
 * Passed to ListenerCallbacks.onItem; nothing in the build reads a member of it.
 */
public interface StateItem {
}
