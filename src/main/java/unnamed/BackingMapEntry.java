/*
 * Map.Entry view of one slot in a map backed by parallel key and value arrays, reading keys[index]
 * and values[index] live on each access. It records the map's modCount when created, and getKey,
 * getValue and setValue each compare against it first, so equals, hashCode and toString also throw
 * ConcurrentModificationException once the map has changed since the entry was obtained.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackingMapEntry implements Map.Entry, IterableSource {
    public final AccessLogger map;
    public final int index;
    public final int expectedModCount;

    public BackingMapEntry(AccessLogger allocationMap, int index) {
        this.map = allocationMap;
        this.index = index;
        this.expectedModCount = allocationMap.modCount;
    }

    public final void checkNotModified() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    /**
     * Any Map.Entry with equal key and value, compared null-aware, counts as equal, matching the
     * Map.Entry contract.
     */
    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (KtHelpers.areEqual(entry.getKey(), getKey()) && KtHelpers.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkNotModified();
        return this.map.keys[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkNotModified();
        Object[] values = this.map.values;
        return values[this.index];
    }

    /**
     * Key hash XOR value hash with null counted as 0, as the Map.Entry contract requires; e.g.
     * hashes 5 and 3 give 6.
     */
    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object key = getKey();
        int hashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        return hashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        checkNotModified();
        AccessLogger allocationMap = this.map;
        // The map prepares itself for a write before the values array is touched.
        allocationMap.prepareForWrite();
        Object[] values = allocationMap.values;
        // The values array is created lazily, sized to the keys array so this entry's index is
        // always within it.
        if (values == null) {
            int length = allocationMap.keys.length;
            if (length < 0) {
                ErrorDispatcher.throwIllegalArgumentMessage("capacity must be non-negative.");
                return null;
            }
            values = new Object[length];
            allocationMap.values = values;
        }
        int i = this.index;
        // Returns the previous value, which is null when the array was just created.
        Object obj2 = values[i];
        values[i] = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
