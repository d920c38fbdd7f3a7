package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll state of the bound list: no downloads are queued while it moves; at rest the visible covers reload. */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        DeviceImageLoader.listScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            DeviceImageLoader.refreshVisibleCovers(recyclerView);
        }
    }
}
