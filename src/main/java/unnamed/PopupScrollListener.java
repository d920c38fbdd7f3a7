/*
 * Scroll listener for a ListPopupWindow's list: when the user starts a touch scroll, it cancels
 * any pending resize callback on the popup and runs that callback immediately.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
   public final ListPopupWindow popup;

   public PopupScrollListener(ListPopupWindow popup) {
      this.popup = popup;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      ListPopupWindow popup = this.popup;
      PopupResizeRunnable resizeRunnable = popup.r;
      PopupWindow window = popup.z;
      // 1: touch scroll started; 2: input method not needed
      if (scrollState == 1 && window.getInputMethodMode() != 2 && window.getContentView() != null) {
         // Removing the posted callback before running it directly keeps the resize from running a
         // second time later.
         popup.v.removeCallbacks(resizeRunnable);
         resizeRunnable.run();
      }

   }
}
