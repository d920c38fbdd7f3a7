package unnamed;

/** A value of LruSizeCache with its weight (written from its caller). */
public final class CacheEntry {
    public final Object value;
    public final int size;

    public CacheEntry(Object value, int size) {
        this.value = value;
        this.size = size;
    }
}
