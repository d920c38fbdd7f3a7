/*
 * Subtracts one from an int and returns 0 whenever the result would be negative.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

public final class ClampedDecrement implements IntUnaryOperator {
   @Override
   public final int applyAsInt(int value) {
      int decremented = value - 1;
      if (decremented < 0) {
         return 0;
      }

      return decremented;
   }
}
