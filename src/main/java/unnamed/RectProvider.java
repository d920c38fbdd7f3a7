package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Supplies window bounds per activity; DEFAULT_PROVIDER is the shared default.
 */
public interface RectProvider {

    RectProviderDefaults DEFAULT_PROVIDER = RectProviderDefaults.INSTANCE;

    /**
     * Returns the bounds for the given activity.
     */
    Rect getWindowBounds(Activity activity);
}
