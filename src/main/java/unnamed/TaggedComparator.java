/*
 * Orders elements in one of four ways picked by mode, each casting target and both elements to the
 * types that mode expects. Mode 0 compares selector keys as strings. Modes 1 to 3 ask a wrapped
 * comparator first and only break its ties themselves. Mode 2 wraps another TaggedComparator, so
 * tie-breakers can be stacked.
 */
package unnamed;

import java.util.Comparator;

/** Comparator whose {@link #mode} selects how {@link #target} is used to order the elements. */
public final class TaggedComparator implements Comparator {
   public final byte mode;
   public final Object target;

   public TaggedComparator(Object target, byte mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final int compare(Object first, Object second) {
      byte mode = this.mode;
      Object target = this.target;
      switch (mode) {
         case 0: {
            SortableItem item = (SortableItem) first;
            // Both items are mapped through the selector and their keys compared as strings, so
            // items whose keys print the same compare equal.
            KeySelector selector = (KeySelector) target;
            String key = selector.select(item).toString();
            SortableItem otherItem = (SortableItem) second;
            return StringUtil.compareStrings(key, selector.select(otherItem).toString());
         }
         case 1: {
            int result = ((Comparator) target).compare(first, second);
            // A tie is broken by weight, then by order when the weights are equal; for example,
            // equal weights of 0.5 with orders 3 and 7 give a negative result.
            if (result == 0) {
               MediaMetrics metrics = ((ScreenshotSeekBar) first).diff;
               MediaMetrics otherMetrics = ((ScreenshotSeekBar) second).diff;
               if (metrics.weight() == otherMetrics.weight()) {
                  result = StringUtil.compareInts(metrics.order(), otherMetrics.order());
               } else {
                  result = Float.compare(metrics.weight(), otherMetrics.weight());
               }
            }
            return result;
         }
         case 2: {
            int result = ((TaggedComparator) target).compare(first, second);
            // A tie falls back to ascending rank, boxed and compared as Integers.
            return result == 0
                    ? ((Comparable) Integer.valueOf(((ScreenshotSeekBar) first).rank))
                    .compareTo((Object) Integer.valueOf(((ScreenshotSeekBar) second).rank)) : result;
         }
         default: {
            int result = ((ItemComparator) target).compare(first, second);
            // A tie falls back to comparing the member ids as strings.
            return result == 0 ? StringUtil.compareStrings(((ClusterMember) first).member.id, ((ClusterMember) second).member.id) : result;
         }
      }
   }
}
