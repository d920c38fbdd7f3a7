/*
 * Copies a ShadowSource's color, blur radius and offset once at construction and compares
 * snapshots field by field, so snapshots of unchanged values are equal.
 */
package unnamed;

import java.util.Objects;

/**
 * An immutable copy of the values held by a {@link ShadowSource}.
 */
public final class ShadowSnapshot {

   public final long color;
   public final float blurRadius;
   public final long offset;

   /**
    * Reads the three fields directly, so model must be non-null.
    */
   public ShadowSnapshot(ShadowSource model) {
      super();
      this.color = model.color;
      this.blurRadius = model.blurRadius;
      this.offset = model.offset;
   }


   @Override
   public final boolean equals(Object other) {
      // The float blur radius is compared with !=, so a snapshot with a NaN radius equals only
      // itself.
      if (this == other)
         return true;
      else if (!(other instanceof ShadowSnapshot) || this.color != ((ShadowSnapshot)other).color)
         return false;
      else if (this.blurRadius != ((ShadowSnapshot)other).blurRadius)
         return false;
      else
         return this.offset == ((ShadowSnapshot)other).offset;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.color, this.blurRadius, this.offset);
   }
}
