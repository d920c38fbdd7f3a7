/*
 * Enum of three declaration scopes, each exposing a fixed small integer code through getCode.
 */
package unnamed;

public enum DeclarationScope implements IntCodeProvider {
   CLASS(0),
   PACKAGE(1),
   LOCAL(2);

   public final byte code;

   private DeclarationScope(int code) {
      this.code = (byte)code;
   }

   @Override
   public int getCode() {
      return this.code;
   }
}
