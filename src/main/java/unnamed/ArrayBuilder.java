/*
 * An abstract appendable builder, plus a helper that picks a new backing-array capacity by growing
 * about one half and clamping overflow to Integer.MAX_VALUE.
 */
package unnamed;

public abstract class ArrayBuilder {
    public abstract ArrayBuilder add(Object element);

    public static int calculateCapacity(int currentCapacity, int minCapacity) {
        int capacity;
        // A negative minimum means the requested count has already overflowed int, so it is
        // reported as an argument error.
        if (minCapacity < 0) {
            ErrorDispatcher.throwIllegalArgumentMessage("cannot store more than MAX_VALUE elements");
            return 0;
        }
        if (minCapacity > currentCapacity) {
            int grown = currentCapacity + (currentCapacity >> 1) + 1;
            int previous = minCapacity - 1;
            if (grown < minCapacity) {
                // For example, current 10 and minimum 20 give 16, which is too small, so the
                // capacity becomes highestOneBit(19) << 1 = 32.
                grown = Integer.highestOneBit(previous) << 1;
            }
            capacity = grown < 0 ? Integer.MAX_VALUE : grown;
        } else {
            capacity = currentCapacity;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
