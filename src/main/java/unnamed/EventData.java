package unnamed;

/**
 * Passed to ListenerCallbacks.onEvent; nothing in the build reads a member of it.
 */
public interface EventData {
}
