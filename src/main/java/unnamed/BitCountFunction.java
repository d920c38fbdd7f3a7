/*
 * Counts the set bits of a boxed Integer, so an input of 6 (binary 110) yields 2.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object value) {
        return Integer.valueOf(Integer.bitCount(((Integer) value).intValue()));
    }
}
