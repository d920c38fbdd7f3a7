// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Mode 0 of TimelineScrollListener.onScrolled, which nothing in the program constructs, moved here
// unchanged: a copy of androidx RecyclerView's FastScroller scroll-bar update.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

final class TimelineScrollListenerLibraryParts {
    /**
     * Recomputes which scroll bars show and where their thumbs sit from the view's current offsets
     * and ranges; target must be a ScrollBarState or the cast throws.
     */
    static void onScrolledCase0(RecyclerView view, Object target) {
      switch (0) {
         case 0: {
            ScrollBarState scrollBar = (ScrollBarState) target;
            int horizontalOffset = view.computeHorizontalScrollOffset();
            int verticalOffset = view.computeVerticalScrollOffset();
            int minThumbSize = scrollBar.minThumbSize;
            int verticalRange = scrollBar.recyclerView.computeVerticalScrollRange();
            int verticalTrack = scrollBar.verticalTrackLength;
            // A bar shows only when the content is longer than its track and the track can hold
            // the minimum thumb, e.g. range 2000, track 500, minimum 50 gives visible.
            scrollBar.verticalVisible = verticalRange - verticalTrack > 0 && verticalTrack >= minThumbSize;
            int horizontalRange = scrollBar.recyclerView.computeHorizontalScrollRange();
            int horizontalTrack = scrollBar.horizontalTrackLength;
            boolean horizontalVisible;
            if (horizontalRange - horizontalTrack > 0 && horizontalTrack >= minThumbSize) {
               horizontalVisible = true;
            } else {
               horizontalVisible = false;
            }
            scrollBar.horizontalVisible = horizontalVisible;
            boolean verticalVisible = scrollBar.verticalVisible;
            if (!verticalVisible && !horizontalVisible) {
               // With both bars hidden the state is set to 0 only when it is not already 0.
               if (scrollBar.visibilityState != 0) {
                  scrollBar.setVisibilityState(0);
               }
            } else {
               if (verticalVisible) {
                  float track = verticalTrack;
                  // Thumb offset is (track / 2 + offset) * track / range; track 500, offset 300,
                  // range 2000 gives 550 * 500 / 2000 = 137.
                  scrollBar.verticalThumbOffset = (int) ((track / 2.0F + verticalOffset) * track / verticalRange);
                  // Thumb length is track squared over range in integer math, capped at the track:
                  // 500 * 500 / 2000 = 125; range exceeds track here, so it is never zero.
                  scrollBar.verticalThumbLength = Math.min(verticalTrack, verticalTrack * verticalTrack / verticalRange);
               }
               if (scrollBar.horizontalVisible) {
                  float track = horizontalTrack;
                  scrollBar.horizontalThumbOffset = (int) ((track / 2.0F + horizontalOffset) * track / horizontalRange);
                  scrollBar.horizontalThumbLength = Math.min(horizontalTrack, horizontalTrack * horizontalTrack / horizontalRange);
               }
               byte state = scrollBar.visibilityState;
               // Only states 0 and 1 move to 1; any other state is left as it is.
               if (state == 0 || state == 1) {
                  scrollBar.setVisibilityState(1);
               }
            }
            return;
         }
      }
    }
}
