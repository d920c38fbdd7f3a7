/*
 * A read-only list that reads every second slot of a shared array, starting at slot 0 or slot 1.
 */
package unnamed;

import java.util.Objects;

public final class AlternatingImmutableList extends CompactImmutableList {
    public final transient Object[] elements;
    public final transient boolean oddOffset;
    public final transient int length;

    public AlternatingImmutableList(Object[] elements, int offset, int length) {
        super((byte) 2);
        this.elements = elements;
        // Any nonzero offset counts as an odd start, so an offset of 3 behaves exactly like 1.
        this.oddOffset = offset != 0;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        ConfigConstants.checkElementIndex(i, this.length);
        int shift = this.oddOffset ? 1 : 0;
        Object[] elements = this.elements;
        // Index i maps to slot 2i plus the shift: with an odd start index 2 reads slot 5,
        // otherwise slot 4.
        Object element = elements[i + i + shift];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
