/*
 * View binding that holds a ConstraintLayout root and one content view. getRoot returns the
 * layout, and contentView is reachable only as a field.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View contentView;

    public LayoutBinding(ConstraintLayout rootLayout, View contentView) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
