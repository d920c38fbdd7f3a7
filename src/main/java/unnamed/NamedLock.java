/*
 * Hands out one shared ReentrantLock per name from a process-wide map, so instances created with
 * the same name lock the same object. An optional log object for that name is created only when
 * requested.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    public static final DatabaseProvider LOCK_GUARD = new DatabaseProvider((byte) 29, false);
    public static final LinkedHashMap locks = new LinkedHashMap();
    public final ReentrantLock lock;
    public final LazyRegistry debugLog;

    public NamedLock(String name, boolean withLog) {
        ReentrantLock reentrantLock;
        DatabaseProvider databaseProvider = LOCK_GUARD;
        // The lookup and insert run under LOCK_GUARD, so two threads creating the same name at
        // once cannot each add a separate lock.
        synchronized (databaseProvider) {
            LinkedHashMap linkedHashMap = locks;
            Object existing = linkedHashMap.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                linkedHashMap.put(name, existing);
            }
            reentrantLock = (ReentrantLock) existing;
        }
        this.lock = reentrantLock;
        this.debugLog = withLog ? new LazyRegistry(name) : null;
    }
}
