/*
 * Read-only list iterator that maps each element of a backing ListIterator through the function of
 * the list it belongs to. Positions and hasPrevious pass straight through, while add and set
 * always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformingListIterator extends IteratorWrapper implements ListIterator {

    /**
     * 0 means the list is a MappedList; any other value means a MappedListView. A mismatch fails
     * with ClassCastException on the first mapped element.
     */
    public final byte kind;

    public final AbstractList list;

    public TransformingListIterator(AbstractList abstractList, ListIterator listIterator, byte b) {
        super(listIterator);
        this.kind = b;
        this.list = abstractList;
    }

    @Override // unnamed.IteratorWrapper
    public final Object transform(Object obj) {
        byte b = this.kind;
        AbstractList abstractList = this.list;
        switch (b) {
            case 0:
                return ((MappedList) abstractList).function.apply(obj);
            default:
                return ((MappedListView) abstractList).function.apply(obj);
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        // Backward steps pass through transform too.
        return transform(((ListIterator) this.backingIterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
