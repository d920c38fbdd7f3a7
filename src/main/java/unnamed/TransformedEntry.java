/*
 * Presents a map entry whose key passes through unchanged while its value is recomputed on every
 * getValue call by applying transform to the wrapped entry's key and value.
 */
package unnamed;

import java.util.Map;

public final class TransformedEntry extends MapEntryBase {
    public final BinaryFunction transform;
    public final Map.Entry entry;

    public TransformedEntry(Map.Entry e, BinaryFunction binaryFunction) {
        super(0);
        this.entry = e;
        this.transform = binaryFunction;
    }

    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        Object key = entry.getKey();
        Object value = entry.getValue();
        return transform.apply2(key, value);
    }
}
