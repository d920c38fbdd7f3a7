/*
 * IllegalStateException whose getMessage returns detailMessage; the superclass is built without a
 * message, so only the override supplies one.
 */
package unnamed;

public final class DetailedIllegalStateException extends IllegalStateException {
   public final String detailMessage;

   @Override
   public final String getMessage() {
      return this.detailMessage;
   }

   public DetailedIllegalStateException(String detailMessage) {
      this.detailMessage = detailMessage;
   }
}
