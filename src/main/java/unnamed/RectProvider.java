package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Supplies window bounds per activity.
 */
public interface RectProvider {

    /**
     * Returns the bounds for the given activity.
     */
    Rect getWindowBounds(Activity activity);
}
