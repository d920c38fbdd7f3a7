package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

/**
 * One selection listener class for two kinds of target, picked by kind. Kind 0 treats the target
 * as a ListPopupWindow and un-hides its list's selection after a real selection. Any other kind
 * treats the target as a SearchView and passes the position to its o method. Nothing-selected
 * events do nothing for either kind.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final Object target;

    /**
     * The target must match kind, or the cast in onItemSelected throws.
     */
    public SpinnerSelectionListener(Object obj, byte kind) {
        this.kind = kind;
        this.target = obj;
    }

    private final void onPopupNothingSelected(AdapterView adapterView) {
    }

    private final void onSearchNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                // -1 is AdapterView.INVALID_POSITION, meaning no row is selected, so nothing
                // changes.
                if (i != -1) {
                    PopupListView popupListView = (PopupListView) ((ListPopupWindow) this.target).c;
                    // The popup's c field may be null, in which case the event is ignored.
                    if (popupListView != null) {
                        popupListView.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                searchView.o(i);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
