package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** Applies a SystemBarsConfig to a window: bar colours and dark or light bar icons. */
object WindowStyler {
    @JvmStatic
    fun applySystemBars(window: Window, config: SystemBarsConfig) {
        window.statusBarColor = config.statusBarColor
        window.navigationBarColor = config.navigationBarColor
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = config.lightStatusBar
        controller.isAppearanceLightNavigationBars = config.lightNavigationBar
    }
}
