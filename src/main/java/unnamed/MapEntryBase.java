package unnamed;

import java.util.Map;

/**
 * A map entry whose key and value come from a subclass; setValue is not supported. The int
 * argument is unused.
 */
public abstract class MapEntryBase implements Map.Entry {
    public MapEntryBase(int unused) {
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
