/*
 * Process-wide static state: an id counter, a ThumbnailCache built with 30 whose owner is set to
 * CacheOwners.DEFAULT at class load, and a WeakHashMap.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Holds globally shared caches.
 */
public abstract class GlobalCaches {
    public static long nextId;

    public static final ThumbnailCache cache = new ThumbnailCache(30);

    public static final WeakHashMap weakCache = new WeakHashMap();

    static {
        cache.owner = CacheOwners.DEFAULT;
    }
}
