/*
 * Supplies two fixed marker values and a helper that wraps any value in a MutableStateHolder,
 * replacing null with NullValue.NULL.
 */
package unnamed;

public abstract class SentinelValues {
   private static final StateValue NONE = new StateValue("NONE");
   private static final StateValue PENDING = new StateValue("PENDING");

   /**
    * Example: wrapNullable(null) holds NullValue.NULL, while wrapNullable("x") holds "x".
    */
   public static final MutableStateHolder wrapNullable(Object value) {
      byte isNull;
      if (value == null) {
         isNull = 1;
      } else {
         isNull = 0;
      }

      Object wrapped = NullValue.NULL;
      if (isNull == 0) {
         wrapped = value;
      }

      return new MutableStateHolder(wrapped);
   }

   public static final StateValue getNone() {
      return NONE;
   }

   public static final StateValue getPending() {
      return PENDING;
   }
}
