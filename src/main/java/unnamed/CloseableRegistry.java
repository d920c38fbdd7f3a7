/*
 * Collects AutoCloseable resources in a CloseableHolder, some under String keys and some without,
 * and closes them all on the first clearAll. Access to the keyed map is synchronized on the
 * holder's lock.
 */
package unnamed;

import java.util.Iterator;

public abstract class CloseableRegistry {

  public final CloseableHolder registry;

  public CloseableRegistry() {
    registry = new CloseableHolder();
  }

  public void onCleared() {}

  public final void clearAll() {
    CloseableHolder holder = registry;
    // The flag is set before the lock is taken, so a repeated clearAll skips the closing but still
    // reaches onCleared.
    if (!holder.cleared) {
      holder.cleared = true;
      synchronized (holder.lock) {
        Iterator it = holder.keyedCloseables.values().iterator();
        while (it.hasNext()) {
          CloseableHolder.close((AutoCloseable) it.next());
        }
        Iterator it2 = holder.closeables.iterator();
        while (it2.hasNext()) {
          CloseableHolder.close((AutoCloseable) it2.next());
        }
        // Only the unkeyed list is emptied, so after clearing getCloseable still returns the
        // already closed keyed entries.
        holder.closeables.clear();
      }
    }
    onCleared();
  }

  public final void addCloseable(String key, AutoCloseable closeable){
    CloseableHolder holder = registry;
    // Once cleared, a newly added closeable is closed at once instead of being stored.
    if (holder.cleared) {
      CloseableHolder.close(closeable);
    } else {
      AutoCloseable oldCloseable;
      synchronized (holder.lock) {
        oldCloseable = (AutoCloseable) holder.keyedCloseables.put(key, closeable);
      }
      // The value replaced under the same key is closed after the lock has been released.
      CloseableHolder.close(oldCloseable);
    }
  }

  public final AutoCloseable getCloseable(String key) {
    CloseableHolder holder = registry;
    synchronized (holder.lock) {
      return (AutoCloseable) holder.keyedCloseables.get(key);
    }
  }
}
