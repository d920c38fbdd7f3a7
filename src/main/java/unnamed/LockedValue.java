/*
 * Pairs a mutable int with its own ReentrantLock; locking is left to callers.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedValue {

    public int value;
    public final ReentrantLock lock = new ReentrantLock();
}
