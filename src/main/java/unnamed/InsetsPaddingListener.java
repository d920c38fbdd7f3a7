/*
 * Adds system window insets onto a view's relative padding and then forwards the same insets to a
 * delegate listener. Left and right insets are mapped to start or end depending on layout
 * direction, so the flags keep their meaning under right-to-left layouts. clear walks the occupied
 * entries of a small open-addressed map held as the delegate before emptying it.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements Resettable, InsetsListener {
   public final Object delegate;
   public boolean applyBottom;
   public boolean applyHorizontalStart;
   public boolean applyHorizontalEnd;

   public InsetsPaddingListener() {
      this.applyBottom = true;
      this.delegate = new SmallMap();
   }

   public InsetsPaddingListener(boolean applyBottom, boolean applyHorizontalStart, boolean applyHorizontalEnd, InsetsDelegate delegate) {
      this.applyBottom = applyBottom;
      this.applyHorizontalStart = applyHorizontalStart;
      this.applyHorizontalEnd = applyHorizontalEnd;
      this.delegate = delegate;
   }

   @Override
   public InsetsCompat2 onApplyInsets(View view, InsetsCompat2 insets, RelativePadding padding) {
      if (this.applyBottom) {
         padding.bottom += insets.getBottomInset();
      }

      // In right-to-left layout the physical left edge is the end edge, so the left inset goes to
      // end and the right inset to start.
      boolean rtl = DbUtils.isLayoutRtl(view);
      if (this.applyHorizontalStart) {
         if (rtl) {
            padding.end += insets.getLeftInset();
         } else {
            padding.start += insets.getLeftInset();
         }
      }

      if (this.applyHorizontalEnd) {
         if (rtl) {
            padding.start += insets.getRightInset();
         } else {
            padding.end += insets.getRightInset();
         }
      }

      // Padding is applied before the delegate runs, so the delegate sees the already-adjusted
      // padding object.
      view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
      ((InsetsDelegate)this.delegate).onApplyInsets(view, insets, padding);
      return insets;
   }

   public void clear() {
      SmallMap map = (SmallMap)this.delegate;
      Object[] entries = map.values;
      long[] flags = map.metadata;
      int lastGroup = flags.length - 2;
      // Metadata holds one long per group of eight slots; with fewer than two entries the walk is
      // skipped and only clear runs.
      if (lastGroup >= 0) {
         int group = 0;

         // walks the occupied slots of each metadata group before clearing the map
         label74:
         do {
            long word = flags[group];
            // Groups that fail the mask test are skipped without looking at their slots.
            if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
               // Gives 8 slots for every group before the last and 7 for the last one, since the
               // sign bit of group minus lastGroup is clear only there.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);
               int slot = 0;

               while(true) {
                  if (slot >= slotCount) {
                     if (slotCount != 8) {
                        // A group with fewer than eight slots is the last one, so the whole walk
                        // ends.
                        break label74;
                     }
                     break;
                  }

                  // Each metadata byte describes one slot; a value below 128 marks an occupied
                  // slot, and the shift below moves to the next byte.
                  if ((word & 255L) < 128L) {
                     Object value = entries[(group << 3) + slot];
                     if (value instanceof ListenerList) {
                        ListenerList list = (ListenerList)value;
                        Object[] stores = list.items;
                        int size = list.size;

                        for(int i = 0; i < size; ++i) {
                           Object store = stores[i];
                        }
                     }
                  }

                  word >>= 8;
                  ++slot;
               }
            }

            if (group == lastGroup) {
               break;
            }

            ++group;
         } while(true);
      }

      map.clear();
   }
}
