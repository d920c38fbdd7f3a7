/*
 * Presents the keys of a NavigableMap as a NavigableSet. Lookups go to the map's ceilingKey,
 * floorKey, higherKey and lowerKey. Range and descending views wrap the map's matching sub-map in
 * a new MapKeySetView with the same outer owner, so they stay backed by the one map. pollFirst and
 * pollLast take the first element from an ascending or descending iterator and remove it through
 * that iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class MapKeySetView extends MapSetBase implements NavigableSet {
    public final MapOwner outer;

    /**
     * outer is stored here and also passed to MapSetBase, and every derived view reuses it.
     */
    public MapKeySetView(MapOwner outer, NavigableMap m) {
        super(outer, m);
        this.outer = outer;
    }

    @Override
    public final NavigableMap backingMap() {
        return (NavigableMap) map;
    }

    public final Object ceiling(Object obj) {
        return backingMap().ceilingKey(obj);
    }

    public final Iterator descendingIterator() {
        // Builds a fresh descending view on each call and iterates over it.
        return ((NavigableSet) descendingSet()).iterator();
    }

    public final NavigableSet descendingSet() {
        SortedMap map = backingMap().descendingMap();
        MapOwner owner = outer;
        return new MapKeySetView(owner, (NavigableMap) map);
    }

    public final Object floor(Object obj) {
        return backingMap().floorKey(obj);
    }

    public final NavigableSet headSet(Object obj, boolean z) {
        SortedMap map = backingMap().headMap(obj, z);
        MapOwner owner = outer;
        return new MapKeySetView(owner, (NavigableMap) map);
    }

    public final Object higher(Object obj) {
        return backingMap().higherKey(obj);
    }

    public final Object lower(Object obj) {
        return backingMap().lowerKey(obj);
    }

    public final Object pollFirst() {
        // On an empty set this returns null and removes nothing.
        Iterator it = iterator();
        if (it.hasNext()) {
            Object next = it.next();
            it.remove();
            return next;
        }
        return null;
    }

    public final Object pollLast() {
        Iterator it = descendingIterator();
        if (it.hasNext()) {
            Object next = it.next();
            it.remove();
            return next;
        }
        return null;
    }

    public final NavigableSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
        SortedMap map = backingMap().subMap(obj, z, obj2, z2);
        MapOwner owner = outer;
        return new MapKeySetView(owner, (NavigableMap) map);
    }

    public final NavigableSet tailSet(Object obj, boolean z) {
        SortedMap map = backingMap().tailMap(obj, z);
        MapOwner owner = outer;
        return new MapKeySetView(owner, (NavigableMap) map);
    }

    /**
     * The single-bound forms follow SortedSet: headSet excludes its bound, tailSet includes it,
     * and subSet includes the lower bound and excludes the upper.
     */
    public final SortedSet headSet(Object obj) {
        return headSet(obj, false);
    }

    public final SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    public final SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }
}
