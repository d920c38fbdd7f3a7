/*
 * Walks an ArrayEntryMap's entries list by index first, then its overflowMap entry set, and
 * supports remove on either part.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator2 implements Iterator {

    public final ArrayEntryMap map;
    public boolean canRemove;
    public Iterator mapIterator;
    /**
     * Index of the entry last returned, or -1 before the first next. Once it reaches entries.size,
     * entries come from the overflow iterator.
     */
    public int index = -1;

    public EntryIterator2(ArrayEntryMap arrayEntryMap) {
        this.map = arrayEntryMap;
    }

    /**
     * The overflow iterator is created on first use and reused after that.
     */
    public final Iterator entryIterator() {
        Iterator it = this.mapIterator;
        if (it == null) {
            it = map.overflowMap.entrySet().iterator();
            this.mapIterator = it;
        }
        return it;
    }

    @Override
    public final boolean hasNext() {
        return this.index + 1 < map.entries.size() || entryIterator().hasNext();
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        int i2 = this.index + 1;
        this.index = i2;
        return i2 < map.entries.size() ? (Map.Entry) map.entries.get(this.index) : (Map.Entry) entryIterator().next();
    }

    @Override
    public final void remove() {
        // canRemove allows one remove per next. A repeated call goes to ErrorDispatcher with the
        // message below.
        if (this.canRemove) {
            this.canRemove = false;
            map.touch();
            if (this.index < map.entries.size()) {
                // removeAt shifts later entries left, so the index steps back one and the next
                // call returns the entry that moved into this slot.
                this.map.removeAt(this.index);
                this.index--;
            } else {
                entryIterator().remove();
            }
        } else {
            ErrorDispatcher.throwIllegalStateMessage("remove() was called before next()");
        }
    }
}
