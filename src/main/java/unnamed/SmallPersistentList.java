/*
 * Implements an immutable list of at most 32 elements held in one exactly sized array, so size is
 * the array length. Every change copies the array and returns a new list. Growth past 32 elements
 * hands off to PersistentVectorImpl, with the full array as its first block and the overflow in a
 * new 32-slot tail. A larger addAll goes through a builder, and removals that empty the list
 * return the shared EMPTY.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class SmallPersistentList extends PersistentListBase {
    public static final SmallPersistentList EMPTY = new SmallPersistentList(new Object[0]);
    public final Object[] elements;

    public SmallPersistentList(Object[] objArr) {
        this.elements = objArr;
    }

    @Override
    public final int size() {
        return this.elements.length;
    }

    @Override
    public final PersistentListBase add(Object obj) {
        Object[] objArr = this.elements;
        if (objArr.length < 32) {
            Object[] copyOf = Arrays.copyOf(objArr, objArr.length + 1);
            copyOf[objArr.length] = obj;
            return new SmallPersistentList(copyOf);
        }
        // For example, adding one value to a 32-element list returns a PersistentVectorImpl of
        // size 33 whose tail holds only that value.
        Object[] tail = new Object[32];
        tail[0] = obj;
        return new PersistentVectorImpl(objArr, tail, objArr.length + 1, 0);
    }

    @Override
    public final PersistentListBase addAt(int i, Object obj) {
        int length;
        Object[] objArr = this.elements;
        ListIndexChecks.checkPositionIndex(i, objArr.length);
        // Inserting at the end reuses add, which also handles the switch past 32 elements.
        if (i == objArr.length) {
            return add(obj);
        }
        if (objArr.length < 32) {
            Object[] grown = new Object[(objArr.length + 1)];
            ArrayHelpers.copyIntoWithDefaults(0, i, 6, objArr, grown);
            ArrayHelpers.copyInto(i + 1, i, objArr.length, objArr, grown);
            grown[i] = obj;
            return new SmallPersistentList(grown);
        }
        // A full list keeps its 32 slots: elements from i shift right by one, the new value fills
        // slot i, and the former last element moves into tail slot 0. For example, inserting at 5
        // moves elements 5 to 30 into slots 6 to 31, and old element 31 goes to the tail.
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        ArrayHelpers.copyInto(i + 1, i, objArr.length - 1, objArr, copyOf);
        copyOf[i] = obj;
        length = objArr.length;
        Object overflow = objArr[31];
        Object[] tail = new Object[32];
        tail[0] = overflow;
        return new PersistentVectorImpl(copyOf, tail, length + 1, 0);
    }

    @Override
    public final PersistentListBase addAll(Collection collection) {
        int length;
        Iterator it;
        Object[] objArr = this.elements;
        length = objArr.length + 0;
        // When the combined count fits in 32, the collection is copied straight into a longer
        // array; otherwise a builder starts from this list and adds the collection.
        if (collection.size() + length <= 32) {
            int position = objArr.length;
            Object[] copyOf = Arrays.copyOf(objArr, collection.size() + position);
            it = collection.iterator();
            while (it.hasNext()) {
                copyOf[position] = it.next();
                position++;
            }
            return new SmallPersistentList(copyOf);
        }
        PersistentListBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    @Override
    public final PersistentListBuilder builder() {
        return new PersistentListBuilder(this, null, this.elements, 0);
    }

    @Override
    public final PersistentListBase filter(ListPredicate listPredicate) {
        Object[] objArr = this.elements;
        int length = objArr.length;
        Object[] result = objArr;
        boolean copied = false;
        // Elements for which the predicate returns true are dropped. The array is copied only at
        // the first match, and later kept elements are compacted into it. For example, in [a, b,
        // c, d] with only b matching, length becomes 1 at b, then c and d fill slots 1 and 2,
        // giving [a, c, d].
        for (int index = 0; index < objArr.length; index++) {
            Object element = objArr[index];
            if ((Boolean) listPredicate.test(element)) {
                if (!copied) {
                    result = Arrays.copyOf(objArr, objArr.length);
                    copied = true;
                    length = index;
                }
            } else if (copied) {
                result[length] = element;
                length++;
            }
        }
        // With no match, length stays at the full size and the same instance is returned; when
        // every element matches, the result is EMPTY.
        if (length == objArr.length) {
            return this;
        }
        if (length == 0) {
            return EMPTY;
        }
        return new SmallPersistentList(ArrayHelpers.copyOfRange(result, 0, length));
    }

    @Override
    public final Object get(int i) {
        Object[] objArr = this.elements;
        ListIndexChecks.checkElementIndex(i, objArr.length);
        return objArr[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return ArrayHelpers.indexOf(this.elements, obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            // Scans from the end so the highest matching index is found first, matching null by
            // identity and other values by equals.
            for (int length = this.elements.length - 1; -1 < length; length--) {
                if (this.elements[length] == null) {
                    return length;
                }
            }
            return -1;
        }
        for (int index = this.elements.length - 1; -1 < index; index--) {
            if (obj.equals(this.elements[index])) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int i) {
        Object[] objArr = this.elements;
        ListIndexChecks.checkPositionIndex(i, objArr.length);
        return new ArrayIterator(objArr, i, objArr.length);
    }

    @Override
    public final PersistentListBase removeAt(int i) {
        Object[] objArr = this.elements;
        ListIndexChecks.checkElementIndex(i, objArr.length);
        // Removing the only element returns EMPTY. Otherwise later elements shift left into a copy
        // one slot shorter; for example, removing index 1 from [a, b, c] gives [a, c].
        if (objArr.length == 1) {
            return EMPTY;
        }
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length - 1);
        ArrayHelpers.copyInto(i, i + 1, objArr.length, objArr, copyOf);
        return new SmallPersistentList(copyOf);
    }

    @Override
    public final PersistentListBase set(int i, Object obj) {
        Object[] objArr = this.elements;
        ListIndexChecks.checkElementIndex(i, objArr.length);
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        copyOf[i] = obj;
        return new SmallPersistentList(copyOf);
    }
}
