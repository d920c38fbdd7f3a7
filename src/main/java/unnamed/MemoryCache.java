package unnamed;

import java.util.LinkedHashMap;

/** DeviceImageLoader's in-memory entries of the bound page, emptied with its session. */
public final class MemoryCache {
    public final byte kind;
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public MemoryCache(byte kind) {
        this.kind = kind;
    }
}
