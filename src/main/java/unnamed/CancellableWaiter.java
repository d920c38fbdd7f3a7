package unnamed;

/**
 * A waiter that can be cancelled while it waits in a channel or a lock.
 */
public interface CancellableWaiter {
}
