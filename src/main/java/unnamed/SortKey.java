/*
 * Comparable key ordered only by priority; value and enabled play no part in the comparison.
 */
package unnamed;

public final class SortKey implements Comparable {
   public final short priority;
   public final FieldType value;
   public final boolean enabled;

   public SortKey(int priority, FieldType value, boolean enabled) {
      // Narrowing to short wraps any value outside -32768..32767, and it also keeps the
      // subtraction in compareTo from overflowing int.
      this.priority = (short) priority;
      this.value = value;
      this.enabled = enabled;
   }

   @Override
   public final int compareTo(Object other) {
      return this.priority - ((SortKey) other).priority;
   }
}
