package unnamed;

import java.util.Map;

/**
 * Base of the map entries ImmutableEntry and TransformedEntry (written from its callers, which pass
 * a kind of 0); setValue is not supported unless a subclass says otherwise.
 */
public abstract class MapEntryBase implements Map.Entry {
    public final int kind;

    public MapEntryBase(int kind) {
        this.kind = kind;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
