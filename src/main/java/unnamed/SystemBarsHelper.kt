/*
 * Shows, hides and styles system bars through a WindowInsetsControllerCompat fetched fresh for the
 * decor view on every call, so no state is kept between calls.
 */
package unnamed

import android.app.Activity
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows, hides and styles the system bars of an activity. */
object SystemBarsHelper {
    @JvmStatic
    fun show(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun hide(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        // The behaviour is set before hiding, so a swipe brings the bars back only for a while and
        // they then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun applyStyle(window: Window, style: SystemBarsStyle) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Only LIGHT gives dark icons; DARK gives light icons, on both bars alike.
        val lightBars = style == SystemBarsStyle.LIGHT
        controller.isAppearanceLightStatusBars = lightBars
        controller.isAppearanceLightNavigationBars = lightBars
    }
}
