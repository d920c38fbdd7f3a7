/*
 * Callback for when a view is shown, hidden or moved.
 */
package unnamed;

import android.view.View;

public interface ViewStateListener {
    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewMoved(View view);
}
