/*
 * Reapplies a tooltip to one of two CheckableImageButtons held by a k71 owner, passing that
 * button's current content description to AndroidUtils.applyTooltip.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class ContentDescriptionUpdater implements q00 {
   public final byte kind;
   public final k71 owner;


   @Override
   public final void run() {
      switch (this.kind) {
      // Kind 0 pairs owner.c with owner.f; any other kind pairs owner.g with owner.o.
      case 0: {
         CheckableImageButton button = this.owner.c;
         AndroidUtils.applyTooltip(button, this.owner.f, button.getContentDescription());
         return;
      }
      default: {
         CheckableImageButton button = this.owner.g;
         AndroidUtils.applyTooltip(button, this.owner.o, button.getContentDescription());
         return;
      }
      }

   }

   public ContentDescriptionUpdater(k71 owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
