/*
 * Sets a window's cutout mode to 0, LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, replacing any
 * short-edges setting.
 */
package unnamed;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
    public static void setDefaultCutoutMode(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = 0;
    }
}
