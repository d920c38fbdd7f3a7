/*
 * Stores long values in a growable array whose first size slots are live. The constructor picks
 * how add behaves: the no-argument form keeps values unique, while the capacity form appends
 * duplicates. add, addAll and remove keep size and values in step, and contains and get read only
 * the live prefix.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    /**
     * Only the first size entries are meaningful; later slots are spare capacity.
     */
    public long[] values;
    public int size;
    /**
     * Set once per instance: 1 from the no-argument constructor, 0 from the capacity constructor.
     */
    public final byte mode;

    public LongList() {
        this.mode = (byte) 1;
        this.values = new long[0];
    }

    public LongList(int capacity) {
        this.mode = (byte) 0;
        this.values = new long[capacity];
    }

    // Mode 0 appends freely; any other mode keeps the values unique.
    public final void add(long value) {
        switch (this.mode) {
            case (byte) 0:
                int count = this.size;
                long[] array = this.values;
                if (count == array.length) {
                    array = Arrays.copyOf(array, count * 2);
                    this.values = array;
                }
                array[this.size++] = value;
                return;
            default:
                if (!contains(value)) {
                    int index = this.size;
                    long[] current = this.values;
                    if (index >= current.length) {
                        // Guarantees at least one new slot even from an empty array: index 0 with
                        // length 0 gives max(1, 0) = 1.
                        current = Arrays.copyOf(current, Math.max(index + 1, current.length * 2));
                        this.values = current;
                    }
                    current[index] = value;
                    if (index >= this.size) {
                        this.size = index + 1;
                    }
                }
                return;
        }
    }

    /**
     * Copies every element of other after the live values regardless of mode, growing to at least
     * the combined length: size 3, capacity 4 plus three values gives max(8, 6) = 8.
     */
    public void addAll(long[] other) {
        int length = this.size + other.length;
        long[] array = this.values;
        if (length > array.length) {
            array = Arrays.copyOf(array, Math.max(array.length * 2, length));
            this.values = array;
        }
        System.arraycopy(other, 0, array, this.size, other.length);
        this.size = length;
    }

    public boolean contains(long value) {
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (this.values[index] == value) {
                return true;
            }
        }
        return false;
    }

    public long get(int index) {
        if (index >= 0 && index < this.size) {
            return this.values[index];
        }
        StringBuilder builder = new StringBuilder("Invalid index ").append(index).append(", size is ");
        // The message ends with the size, and 0 is returned whenever report returns.
        IndexErrors.report(this.size, builder);
        return 0L;
    }

    public void remove(long value) {
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (value == this.values[index]) {
                // Only the first match is removed, by shifting later values left one slot: [4, 7,
                // 9] removing 7 leaves [4, 9] with size 2.
                int last = this.size - 1;
                while (index < last) {
                    long[] array = this.values;
                    array[index] = array[index + 1];
                    index++;
                }
                this.size--;
                return;
            }
        }
    }
}
