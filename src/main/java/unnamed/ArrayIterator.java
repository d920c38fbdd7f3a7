/*
 * Iterates forwards and backwards either over the elements of an Object array (kind 0) or over one
 * value that is returned again and again (kind 1). IndexedIterator keeps the index and answers
 * hasNext and hasPrevious. Each next or previous call moves index by exactly one.
 */
package unnamed;

public final class ArrayIterator extends IndexedIterator {
    public final byte kind;
    public final Object source;

    public ArrayIterator(Object[] array, int candidateCount, int size) {
        super(candidateCount, size);
        kind = 0;
        source = (Object)array;
    }

    public ArrayIterator(Object swapCount, int totalRounds) {
        super(totalRounds, 1);
        kind = 1;
        source = (Object)swapCount;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (!this.hasNext()) {
                    Assertions.noSuchElement();
                    return null;
                }
                // The post-increment pairs with the pre-decrement in previous, so previous after
                // next returns the same element: at index 2, next returns array[2] and leaves 3,
                // then previous returns array[2] and leaves 2.
                return ((Object[]) source)[index++];
            default:
                if (!this.hasNext()) {
                    Assertions.noSuchElement();
                    return null;
                }
                // The index still advances for the single value, so hasNext eventually turns false
                // and the repetitions are bounded.
                ++index;
                return (Object)source;
        }
    }

    @Override
    public final Object previous() {
        switch (kind) {
            case 0:
                if (!this.hasPrevious()) {
                    Assertions.noSuchElement();
                    return null;
                }
                return ((Object[]) source)[--index];
            default:
                if (!this.hasPrevious()) {
                    Assertions.noSuchElement();
                    return null;
                }
                --index;
                return (Object)source;
        }
    }
}
