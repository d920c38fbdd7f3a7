/*
 * Read-only iterator over a range of a compact table stored as a flat int array with five ints per
 * entry. Each step jumps ahead by the skip count held in the current entry's fourth int and
 * returns a TableEntry for the position it left. It throws through the table's error helper if the
 * table was frozen at creation or its modCount changed since.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator2 implements Iterator, IterableSource {
    public final CompactArray table;
    public final int limit;
    public int cursor;
    public final int expectedModCount;

    public ReadOnlyIterator2(CompactArray table, int start, int end) {
        this.table = table;
        this.limit = end;
        this.cursor = start;
        this.expectedModCount = table.modCount;
        // Frozen state is checked only here, not on each step.
        if (table.frozen) {
            CompactArrayErrors.throwIllegalState();
        }
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.limit;
    }

    @Override
    public final Object next() {
        int i = this.table.modCount;
        int i2 = this.expectedModCount;
        if (i != i2) {
            CompactArrayErrors.throwIllegalState();
        }
        CompactArray compactArray = this.table;
        int i3 = this.cursor;
        // Advances by the stored span, e.g. cursor 2 reads entries[13]; if that holds 3, the next
        // cursor is 5.
        this.cursor = compactArray.entries[(i3 * 5) + 3] + i3;
        // The entry gets the modCount recorded at creation rather than the table's current count.
        return new TableEntry(compactArray, i3, i2);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
