/*
 * A map view over a multimap's key-to-collection map. Reads and writes go to the delegate, and
 * each collection handed out is wrapped together with the owner and its key. Removing a key lowers
 * the owner's totalSize. The entry-set and values views are made on first use and cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class WrappedCollectionMap extends AbstractMap {
    public final transient Map delegate;
    public final MultimapBase owner;
    public transient ValuesView valuesCache;
    public transient EntrySetView entrySetCache;

    /**
     * Each value must be a List and the owner must be a ListOwner, or the casts throw
     * ClassCastException. RandomAccess lists get a RandomAccessWrapper and other lists get a
     * CollectionWrapper.
     */
    public final SimpleMapEntry wrapEntry(Map.Entry entry) {
        CollectionWrapper wrapper;
        Object key = entry.getKey();
        Collection value = (Collection) entry.getValue();
        ListOwner owner1 = (ListOwner) this.owner;
        List delegate1 = (List) value;
        wrapper = delegate1 instanceof RandomAccess ? new RandomAccessWrapper(owner1, key, delegate1, null) : new CollectionWrapper(owner1, key, delegate1, null);
        return new SimpleMapEntry(key, wrapper);
    }

    public WrappedCollectionMap(MultimapBase owner, Map delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public final void clear() {
        MultimapBase owner;
        // Clearing the owner's whole backing map is cheaper than removing entry by entry
        if (this.delegate == (owner = this.owner).backingMap) {
            owner.clearAll();
        } else {
            // Each entry is removed through the iterator, and next is called before every remove
            // as Iterator requires.
            EntryIterator iterator = new EntryIterator(this);

            while(iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }

        }
    }

    public final boolean containsKey(Object key) {
        Map delegate = this.delegate;
        Objects.requireNonNull(delegate);

        // A key of the wrong type, or a null key the delegate refuses, gives false instead of an
        // exception.
        try {
            return delegate.containsKey(key);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public final Set entrySet() {
        EntrySetView set = this.entrySetCache;
        if (set == null) {
            set = new EntrySetView(this, (byte) 0);
            this.entrySetCache = set;
        }
        return set;
    }

    public final boolean equals(Object o) {
        // Equality and hashing go to the delegate, so this map equals any map with the same
        // key-to-collection mappings.
        return this == o || this.delegate.equals(o);
    }

    public final Object get(Object key) {
        Map delegate = this.delegate;
        Collection collection = null;
        CollectionWrapper newCollection;
        Objects.requireNonNull(delegate);

        // A rejected key leaves collection null, so get returns null as it does for a missing key.
        try {
            collection = (Collection) delegate.get(key);
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }

        if (collection == null) {
            newCollection = null;
        } else {
            ListOwner owner1 = (ListOwner) this.owner;
            List delegate1 = (List) collection;
            // The wrapper carries the owner and key along with the list, built in the same way as
            // in wrapEntry.
            newCollection = delegate1 instanceof RandomAccess ? new RandomAccessWrapper(owner1, key, delegate1, null) : new CollectionWrapper(owner1, key, delegate1, null);
        }
        return newCollection;
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public Set keySet() {
        // Keys come from the owner's key set, not from the delegate's.
        return this.owner.getKeySet();
    }

    public final Object remove(Object o) {
        Collection collection = (Collection) this.delegate.remove(o);
        if (collection == null) {
            return null;
        }
        MultimapBase owner = this.owner;
        // The values are copied into a new collection from the owner before the original is
        // cleared, so the caller keeps them: removing a key with 3 values when totalSize is 10
        // returns those 3 values and leaves totalSize at 7.
        Collection collection1 = owner.createCollection();
        collection1.addAll(collection);
        int size = collection.size();
        owner.totalSize -= size;
        // Clearing the removed collection empties any wrapper still holding it, so it no longer
        // shows the removed values.
        collection.clear();
        return collection1;
    }

    public final int size() {
        return this.delegate.size();
    }

    public final String toString() {
        return this.delegate.toString();
    }

    public final Collection values() {
        ValuesView valuesView = this.valuesCache;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesCache = valuesView;
        }
        return valuesView;
    }
}
