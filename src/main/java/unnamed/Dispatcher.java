package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * SegmentTimeline's scroll controller: moves the timeline list so playback stays under the centre
 * line. Written from its callers. currentOffset gives the list's scrolled x (the timeline's
 * scrollOffsetPx); programmatic is told true before and false after each of its own scrolls, the
 * way the scroll listener's corrective scrollBy sets userScrolling, so those scrolls are only
 * mirrored and never seek. pause and reset stop a scroll in progress (tab inactive, finger down).
 */
public final class Dispatcher {
    public final RecyclerView view;
    public final Function0 currentOffset;
    public final Function1 programmatic;

    public Dispatcher(RecyclerView view, Function0 currentOffset, Function1 programmatic) {
        this.view = view;
        this.currentOffset = currentOffset;
        this.programmatic = programmatic;
    }

    /** Scrolls by the distance from the current offset to targetX; itemWidthPx and snap are the caller's (it decides whether to move). */
    public final void scrollTo(int targetX, int itemWidthPx, boolean snap) {
        int delta = targetX - ((Number) currentOffset.invoke()).intValue();
        if (delta == 0) {
            return;
        }
        programmatic.invoke(Boolean.TRUE);
        try {
            view.scrollBy(delta, 0);
        } finally {
            programmatic.invoke(Boolean.FALSE);
        }
    }

    public final void pause() {
        view.stopScroll();
    }

    public final void reset() {
        view.stopScroll();
    }
}
