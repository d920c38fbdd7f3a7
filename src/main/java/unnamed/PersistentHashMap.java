/*
 * An immutable map stored as a hash trie under root, with its entry count cached in size. Lookups
 * hash the key, with null hashing to 0, and descend from level 0. withEntry produces a new map
 * from the trie's mutate result, while every standard Map mutator throws. Views, toString and
 * hashCode are all derived from the entry set.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public class PersistentHashMap implements Map, IterableSource {

    public static final PersistentHashMap EMPTY;
    public final Storage root;
    public final int size;

    static {
        // EMPTY pairs the shared empty trie with size 0.
        EMPTY = new PersistentHashMap(Storage.EMPTY, 0);
    }

    public PersistentHashMap(Storage root, int i) {
        this.root = root;
        this.size = i;
    }

    public AbstractKeyMap builder() {
        return new AbstractKeyMap(this);
    }

    public final PersistentHashMap withEntry(Object obj, ValueUpdate update) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        // A null result means nothing changed, so this map is returned. Otherwise the new trie is
        // wrapped, and size grows by one only when the result's busy flag is set.
        PanelInsetsHolder c = root.mutate(i, 0, obj, update);
        return c == null ? this : new PersistentHashMap((Storage) c.target,
                size + ((c.busy ? 1 : 0)));
    }

    @Override
    public final void clear() {
        // Every Map mutator throws; changes go through withEntry instead.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsKey(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.containsKey(i, 0, obj);
    }

    @Override
    public boolean containsValue(Object obj) {
        // There is no index by value, so this scans every entry: n entries cost up to n
        // comparisons.
        Set entrySet = this.entrySet();
        if (entrySet.isEmpty()) {
            return false;
        }
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((Map.Entry) it.next()).getValue(), obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        return new MapSetView(this, (byte) 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map)) {
            return false;
        }
        Map map = (Map) o;
        int otherSize = map.size();
        // A size mismatch ends the check early, and two empty maps of equal size are equal without
        // looking at any entries.
        if (this.size != otherSize) {
            return false;
        }
        Iterable entries = (Iterable) map.entrySet();
        if (entries instanceof Collection && ((Collection) entries).isEmpty()) {
            return true;
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            if (entry != null) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                Object current = get(key);
                // A missing key and a key mapped to null both make get return null, so containsKey
                // separates them. For example, {a=null} equals {a=null} but not {b=null}.
                if (Intrinsics.areEqual(value, current) && (current != null || containsKey(key))) {
                    continue;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public Object get(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.get(i, 0, obj);
    }

    @Override
    public final int hashCode() {
        return entrySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final Set keySet() {
        return new MapSetView(this, (byte) 1);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        return CollectionUtils.joinToString(entrySet(), ", ", "{", "}", new DispatchAction(this, (byte) 1), 24);
    }

    @Override
    public final Collection values() {
        return new MatchGroupCollection(this, (byte) 1);
    }

}
