/*
 * Reports the navigation menu to accessibility services as a single-column list whose row count
 * covers only adapter items of view type 0 or 1, leaving other item types out. The base delegate
 * fills the node first and the collection info is set afterwards.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final NavigationPresenter presenter;

    public NavigationAccessibilityDelegate(NavigationPresenter presenter, NavigationMenuView navigationMenuView) {
        super(navigationMenuView);
        this.presenter = presenter;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo2(View view, AccessibilityNodeWrapper nodeInfo) {
        super.onInitializeAccessibilityNodeInfo2(view, nodeInfo);
        // The counted adapter is reached through the adapter's own presenter reference.
        NavigationPresenter menuPresenter = this.presenter.adapter.presenter;
        int itemCount = 0;
        for (int i = 0; i < menuPresenter.adapter.items.size(); i++) {
            int itemViewType = menuPresenter.adapter.getItemViewType(i);
            if (itemViewType == 0 || itemViewType == 1) {
                itemCount++;
            }
        }
        // Arguments are rows, columns and hierarchical: itemCount rows, one column, flat.
        nodeInfo.info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(itemCount, 1, false));
    }
}
