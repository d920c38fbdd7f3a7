/*
 * A live, mutable view over a Compose SnapshotStateList, starting at fromIndex and spanning length
 * elements. Every access maps a view index to fromIndex plus that index. Each change made through
 * the view adjusts length and stores the list's new modification count in structure.
 * checkModification compares that stored count with the list's current one and calls
 * throwConcurrentModification when they differ, so a change made to the list by any other route,
 * including another view, breaks later calls here.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class SnapshotStateSubList implements List, KMutableList {
    public final SnapshotStateList list;
    public final int fromIndex;
    /**
     * Modification count of the list as last seen or produced by this view.
     */
    public int structure;
    /**
     * Number of elements in the view; the range covers fromIndex up to fromIndex + length,
     * exclusive.
     */
    public int length;

    public SnapshotStateSubList(SnapshotStateList snapshotStateList, int i, int i2) {
        this.list = snapshotStateList;
        this.fromIndex = i;
        this.structure = DbChanges.modCount(snapshotStateList);
        this.length = i2 - i;
    }

    public final void checkModification() {
        if (DbChanges.modCount(this.list) != this.structure) {
            ErrorDispatcher.throwConcurrentModification();
        }
    }

    @Override
    public final void add(int i, Object obj) {
        checkModification();
        SnapshotStateList snapshotStateList = this.list;
        snapshotStateList.add(this.fromIndex + i, obj);
        this.length++;
        // Re-reading the count after the view's own change keeps it from tripping its own check.
        this.structure = DbChanges.modCount(snapshotStateList);
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Appends at the end of the view, at list index fromIndex + length.
        return addAll(this.length, collection);
    }

    @Override
    public final void clear() {
        // An empty view skips both the check and the call, so clearing it never reports a
        // modification.
        if (this.length > 0) {
            checkModification();
            SnapshotStateList snapshotStateList = this.list;
            int i = this.fromIndex;
            // For example, fromIndex 3 and length 4 remove list indices 3 to 6.
            snapshotStateList.removeRange(i, this.length + i);
            this.length = 0;
            this.structure = DbChanges.modCount(snapshotStateList);
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty collection counts as contained in any view.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object obj : iterable) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkModification();
        // The index is checked against the view's length, not the backing list's size.
        DbChanges.checkIndex(i, this.length);
        return this.list.get(this.fromIndex + i);
    }

    @Override
    public final int indexOf(Object obj) {
        checkModification();
        int i = this.fromIndex;
        // Scans absolute indices and returns the position relative to the view; for example,
        // fromIndex 3 and length 4 scan 3 to 6, and a match at 5 returns 2.
        Iterator iterator = MathUtils3.rangeUntil(i, this.length + i).iterator();
        int next;
        do {
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasNextFlag) {
                return -1;
            }
            next = rangeIterator.nextInt();
        } while (!Intrinsics.areEqual(obj, this.list.get(next)));
        return next - i;
    }

    @Override
    public final boolean isEmpty() {
        return this.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        checkModification();
        int i = this.fromIndex;
        // Scans from the view's last element backwards and returns the view-relative index of the
        // first match found.
        for (int i2 = (i + this.length) - 1; i2 >= i; i2--) {
            if (Intrinsics.areEqual(obj, this.list.get(i2))) {
                return i2 - i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int i) {
        checkModification();
        IntHolder current = new IntHolder();
        // The position handed to SubListIterator starts one before i.
        current.value = i - 1;
        return new SubListIterator(current, this);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int i) {
        checkModification();
        SnapshotStateList snapshotStateList = this.list;
        Object remove = snapshotStateList.remove(this.fromIndex + i);
        this.length--;
        this.structure = DbChanges.modCount(snapshotStateList);
        return remove;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator iterator = collection.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            // remove is called before the ||, so it runs for every element even after an earlier
            // removal succeeded; each call removes only the first matching occurrence in the view.
            removed = remove(iterator.next()) || removed;
        }
        return removed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        checkModification();
        SnapshotStateList snapshotStateList = this.list;
        int i = this.fromIndex;
        int i2 = this.length + i;
        int size = snapshotStateList.size();
        boolean applied;
        // Retry until the range update is applied to an unchanged record
        do {
            int modification;
            Persistents persistentList;
            synchronized (DbChanges.lock) {
                // The record's modification stamp and its persistent list are read together under
                // the lock, so the update below can detect another writer that got in between.
                StateListRecord firstRecord = snapshotStateList.firstStateRecord;
                StateListRecord record = (StateListRecord) LogCollectorRegistry.current(firstRecord);
                modification = record.modification;
                persistentList = record.list;
            }
            PersistentListBuilder builder = persistentList.builder();
            // Applies retainAll only to the view's range of a copy; an unchanged result ends the
            // loop without writing.
            builder.subList(i, i2).retainAll(collection);
            Persistents build = builder.build();
            if (Intrinsics.areEqual(build, persistentList)) {
                break;
            }
            StateListRecord writeTarget = snapshotStateList.firstStateRecord;
            StateSnapshot snapshot;
            synchronized (LogCollectorRegistry.writeLock) {
                snapshot = LogCollectorRegistry.createSnapshot();
                // attemptUpdate fails if the record has moved past the modification read above,
                // and the loop then starts again from fresh state.
                applied = DbChanges.attemptUpdate((StateListRecord) LogCollectorRegistry.writableRecord(writeTarget, snapshotStateList, snapshot), modification, build, true);
            }
            LogCollectorRegistry.release(snapshot, snapshotStateList);
        } while (!applied);
        // The removed count is the drop in the whole list's size; for example, 10 before and 7
        // after shrink the view by 3.
        int size2 = size - snapshotStateList.size();
        if (size2 > 0) {
            this.structure = DbChanges.modCount(this.list);
            this.length -= size2;
        }
        return size2 > 0;
    }

    @Override
    public final Object set(int i, Object obj) {
        // Unlike get, this checks the index before the modification check.
        DbChanges.checkIndex(i, this.length);
        checkModification();
        SnapshotStateList snapshotStateList = this.list;
        // The count is re-read even though set keeps the size, so the view stays in step with
        // whatever the list records for it.
        Object obj2 = snapshotStateList.set(this.fromIndex + i, obj);
        this.structure = DbChanges.modCount(snapshotStateList);
        return obj2;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] toArray() {
        return StubsJVM.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return StubsJVM.toArray(this, objArr);
    }

    @Override
    public final List subList(int i, int i2) {
        // Bounds are relative to this view: 0 <= i <= i2 <= length.
        if (i < 0 || i > i2 || i2 > this.length) {
            Preconditions.fail("fromIndex or toIndex are out of bounds");
        }
        checkModification();
        int i3 = this.fromIndex;
        // The nested view points straight at the backing list with absolute bounds; for example,
        // on a view at fromIndex 3, subList(1, 3) covers list indices 4 and 5. Changes through it
        // update only its own count, so this outer view then fails its check.
        return new SnapshotStateSubList(this.list, i + i3, i2 + i3);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        checkModification();
        int i2 = this.fromIndex + i;
        SnapshotStateList snapshotStateList = this.list;
        boolean addAll = snapshotStateList.addAll(i2, collection);
        // length grows by the collection's size only when the list reports a change.
        if (addAll) {
            this.length = collection.size() + this.length;
            this.structure = DbChanges.modCount(snapshotStateList);
        }
        return addAll;
    }

    @Override
    public final boolean add(Object obj) {
        checkModification();
        SnapshotStateList snapshotStateList = this.list;
        // Inserts right after the view's last element, at list index fromIndex + length.
        snapshotStateList.add(this.fromIndex + this.length, obj);
        this.length++;
        this.structure = DbChanges.modCount(snapshotStateList);
        return true;
    }

    @Override
    public final boolean remove(Object obj) {
        // Removes only the first occurrence inside the view; indexOf runs the modification check
        // first.
        int indexOf = indexOf(obj);
        if (indexOf >= 0) {
            remove(indexOf);
            return true;
        }
        return false;
    }
}
