/*
 * Value class pairing a title and a message resource id, with field-wise equality, hashing, and a
 * Tip(titleRes=..., messageRes=...) string.
 */
package unnamed;

public final class TipResources {
   public final int titleRes;
   public final int messageRes;

   public TipResources(int titleRes, int messageRes) {
      this.titleRes = titleRes;
      this.messageRes = messageRes;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TipResources)) {
         return false;
      } else {
         TipResources tip = (TipResources)other;
         if (this.titleRes != tip.titleRes) {
            return false;
         } else {
            return this.messageRes == tip.messageRes;
         }
      }
   }

   @Override
   public int hashCode() {
      int titleHash = Integer.hashCode(this.titleRes);
      int messageHash = Integer.hashCode(this.messageRes);
      // Standard 31-multiplier combination; for example, titleRes 2 and messageRes 5 give 2 * 31 +
      // 5 = 67.
      return (titleHash * 31) + messageHash;
   }

   @Override
   public String toString() {
      return LogFormatter2.format(this.titleRes, this.messageRes, "Tip(titleRes=", ", messageRes=", ")");
   }
}
