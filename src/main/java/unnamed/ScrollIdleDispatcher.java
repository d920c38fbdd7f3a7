/*
 * Snaps a RecyclerView once an actual scroll comes to rest. onScrolled marks movement only when dx
 * or dy is nonzero. When the state returns to 0 (idle) after such movement, the flag is cleared
 * and the CenterSnapHelper snaps to an existing view, so an idle state without movement triggers
 * no snap.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollIdleDispatcher extends BaseScrollListener {
    public final CenterSnapHelper callback;
    public boolean scrolling;

    public ScrollIdleDispatcher(CenterSnapHelper callback) {
        this.callback = callback;
        this.scrolling = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == 0 && scrolling) {
            scrolling = false;
            callback.snapToTargetExistingView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        scrolling = true;
    }
}
