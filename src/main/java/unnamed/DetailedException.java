/*
 * Checked exception that keeps only its message; the details argument is checked for null but not
 * stored.
 */
package unnamed;

public final class DetailedException extends Exception {
   public DetailedException(String message, CodecRegistry details) {
      super(message);
      ArrayUnwrapper.checkNotNull(details);
   }
}
