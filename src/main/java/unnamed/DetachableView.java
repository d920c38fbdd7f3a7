package unnamed;

import android.view.View;

/** Holds a view that TaskRunnable kind 14 removes from its parent. */
public class DetachableView {
    public final View view;

    public DetachableView(View view) {
        this.view = view;
    }
}
