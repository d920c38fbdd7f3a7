/*
 * Iterator over exactly one value, which may itself be null.
 */
package unnamed;

public final class SingleValueIterator extends yl5 {
   public final Object value;
   public boolean consumed;

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override
   public final Object next() {
      // Once the value is consumed, next calls jo2.o() and returns null if that call returns.
      if (!this.consumed) {
         this.consumed = true;
         return this.value;
      } else {
         jo2.o();
         return null;
      }
   }

   public SingleValueIterator(Object value) {
      super((byte) 2);
      this.value = value;
   }
}
