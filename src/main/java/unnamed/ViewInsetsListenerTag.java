package unnamed;

import android.view.View;

public interface ViewInsetsListenerTag {

    /**
     * Gets the view, its insets and the padding recorded at first; returns insets.
     */
    InsetsCompat2 onApplyInsets(View view, InsetsCompat2 windowInsetsCompat2, ViewPaddingState initialPadding);

}
