package unnamed;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * The context MaterialThemeWrapper builds for an overlay; themeResId is the overlay it was made with.
 */
public final class ThemedContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemedContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
