/*
 * Stores weighted values in an access-ordered LinkedHashMap and keeps a running total of their
 * weights. Whenever that total exceeds maxSize, it evicts the least recently used entries. Weights
 * come from sizeOf, which is 1 per value unless overridden, and entryRemoved hears about rejected,
 * replaced and evicted values.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruSizeCache {
    public final long maxSize;
    /**
     * The access-order flag set to true moves each key that is read or written to the end, so
     * iteration starts at the least recently used entry.
     */
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public long size;

    public LruSizeCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized Object get(Object key) {
        CacheEntry cacheEntry = (CacheEntry) map.get(key);
        return cacheEntry != null ? cacheEntry.value : null;
    }

    public int sizeOf(Object obj) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }

    public final synchronized Object put(Object key, Object value) {
        int sizeOf = sizeOf(value);
        // A value whose weight alone reaches maxSize is never stored; for example, with the
        // default weight of 1 and maxSize 1, every put is rejected here.
        if (((long) sizeOf) >= this.maxSize) {
            entryRemoved(key, value);
            return null;
        }

        if (value != null) {
            size += (long) sizeOf;
        }

        CacheEntry cacheEntry = (CacheEntry) map.put(key, value == null ? null : new CacheEntry(value, sizeOf));
        if (cacheEntry != null) {
            size -= (long) cacheEntry.size;
            if (!cacheEntry.value.equals(value)) {
                entryRemoved(key, cacheEntry.value);
            }
        }

        trimToSize(maxSize);

        return cacheEntry != null ? cacheEntry.value : null;
    }

    // Evicts least recently used entries until the total size fits.
    public final synchronized void trimToSize(long maxSize) {
        // For example, with maxSize 3 and weight 1, a fourth put raises size to 4, and this loop
        // removes the single oldest entry.
        while (size > maxSize) {
            Iterator it = this.map.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            CacheEntry cacheEntry = (CacheEntry) entry.getValue();
            size -= (long) cacheEntry.size;
            Object key = entry.getKey();
            it.remove();
            entryRemoved(key, cacheEntry.value);
        }
    }
}
