/*
 * Holds the density, layout direction, canvas and packed size for one drawing pass, with equality
 * over all four fields and a toString that unpacks the size into its two floats.
 */
package unnamed;

public final class DrawParams {
   public DensityConverter density;
   public LayoutDirection layoutDirection;
   public CanvasOperations canvas;
   /**
    * Packs two floats into one long: the upper 32 bits hold the first value and the lower 32 bits
    * the second, as toString unpacks them.
    */
   public long size;

   @Override
   public final String toString() {
      // 0x7FC000007FC00000 (both halves NaN) marks an unspecified size
      return "DrawParams(density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", canvas=" + this.canvas + ", size="
              + (this.size != 9205357640488583168L
                 ? "Size(" + FloatFormatter.format(Float.intBitsToFloat((int) (this.size >> 32))) + ", "
                   + FloatFormatter.format(Float.intBitsToFloat((int) (this.size & 0xffffffffL))) + ")"
                 : "Size.Unspecified")
              + ')';
   }

   @Override
   public final int hashCode() {
      // Calls hashCode on density, layoutDirection and canvas directly, so all three must be
      // non-null; the result is ((density*31 + direction)*31 + canvas)*31 + size hash.
      int result = this.density.hashCode();
      result = (result * 31 + this.layoutDirection.hashCode()) * 31;
      result = (result + this.canvas.hashCode()) * 31;
      return result + Long.hashCode(this.size);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DrawParams) {
            DrawParams params = (DrawParams)other;
            // Layout direction is compared by identity, and size as the raw packed long.
            if (ObjectEquality.areEqual(this.density, params.density) && this.layoutDirection == params.layoutDirection && ObjectEquality.areEqual(this.canvas, params.canvas)) {
               return this.size == params.size;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }

   }
}
