/*
 * Implements system-bar appearance for API 30 and later through WindowInsetsController flags. Each
 * light-bar setter writes either its flag or 0 for its own bit. applyDefaults and the flag writes
 * go through InsetsControllerCalls.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerApi30 extends WindowInsetsControllerImpl {
    public WindowInsetsControllerApi30(Window window, PageChangeListener keyboardManager) {
        super(window, keyboardManager);
    }

    public WindowInsetsControllerApi30(WindowInsetsController insetsController, PageChangeListener keyboardManager) {
        super(insetsController, keyboardManager);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        if (light) {
            // Navigation bars use flag 16 and status bars use flag 8; passing 0 turns the light
            // appearance off.
            InsetsControllerCalls.setLightNavigationBars(this.insetsController, 16);
        } else {
            InsetsControllerCalls.setLightNavigationBars(this.insetsController, 0);
        }

    }

    @Override
    public final void setAppearanceLightStatusBars(boolean light) {
        if (light) {
            InsetsControllerCalls.setLightStatusBars(this.insetsController, 8);
        } else {
            InsetsControllerCalls.setLightStatusBars(this.insetsController, 0);
        }

    }

    @Override
    public final void applyDefaults() {
        InsetsControllerCalls.applyDefaults(this.insetsController);
    }

    @Override
    public final boolean isAppearanceLightStatusBars() {
        // Checks the same bit 8 that setAppearanceLightStatusBars writes.
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }
}
