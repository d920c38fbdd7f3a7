package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Changes of the bound list's items schedule one refresh of the visible covers. */
public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public void onChanged() {
        DeviceImageLoader.scheduleRefresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        DeviceImageLoader.scheduleRefresh();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        DeviceImageLoader.scheduleRefresh();
    }
}
