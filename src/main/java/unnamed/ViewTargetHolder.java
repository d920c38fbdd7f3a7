package unnamed;

import android.view.View;

/**
 * Adds nothing to hj3 and only passes the item view to its constructor.
 */
public final class ViewTargetHolder extends hj3 {
    public ViewTargetHolder(View itemView) {
        super(itemView);
    }
}
