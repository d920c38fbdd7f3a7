package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import me.jessyan.autosize.AutoSize

/**
 * Page adaptation (orientation, AutoSize, system bar insets), system bar visibility and quiet
 * closing of resources.
 */
object CloseableUtil {

    /**
     * Applies the page's orientation rule, turns AutoSize off on large screens and pads the given
     * views by the system bar insets; with such views the page draws behind the system bars.
     */
    @JvmStatic
    fun applyAdapt(activity: Activity, config: PlayerConfig, views: List<ExclusionRect?>?) {
        when (config) {
            PlayerConfig.ROTATABLE -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            PlayerConfig.NO_ROTATION -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            PlayerConfig.DEFAULT -> {}
        }
        if (DeviceUtils.isLargeScreen(activity)) {
            AutoSize.cancelAdapt(activity)
        }
        val targets = views.orEmpty().filterNotNull()
        if (targets.isEmpty()) return
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        for (target in targets) {
            val view = target.view
            val baseTop = view.paddingTop
            val baseBottom = view.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    v.paddingLeft,
                    baseTop + if (target.padTop) bars.top + target.extraTop else 0,
                    v.paddingRight,
                    baseBottom + if (target.padBottom) bars.bottom + target.extraBottom else 0
                )
                insets
            }
            ViewCompat.requestApplyInsets(view)
        }
    }

    /** Colours the status and navigation bars and picks light or dark bar icons. */
    @JvmStatic
    fun applySystemBars(window: android.view.Window, config: SystemBarsConfig) {
        window.statusBarColor = config.statusBarColor
        window.navigationBarColor = config.navigationBarColor
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = config.lightStatusBar
        controller.isAppearanceLightNavigationBars = config.lightNavigationBar
    }

    @JvmStatic
    fun setSystemBarsVisible(activity: Activity, visible: Boolean) {
        if (visible) showSystemBars(activity) else hideSystemBars(activity)
    }

    @JvmStatic
    fun hideSystemBars(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun showSystemBars(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    /** Closes the resource; a close failure is added to cause, or logged when there is none. */
    @JvmStatic
    fun closeQuietly(resource: AutoCloseable?, cause: Throwable?) {
        if (resource == null) return
        try {
            resource.close()
        } catch (e: Throwable) {
            if (cause != null) cause.addSuppressed(e) else Logger2.logThrowable(e)
        }
    }

    @JvmStatic
    fun closeFinally(resource: AutoCloseable?, cause: Throwable?) = closeQuietly(resource, cause)

    @JvmStatic
    fun closeWithSuppressed(resource: AutoCloseable?, cause: Throwable?) = closeQuietly(resource, cause)

    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> checkInitialized(value: T?, message: String): T = value ?: throw IllegalStateException(message)

    /**
     * Checks an export request before it starts: a trimmed range shorter than 100 ms (the shortest
     * segment the clip editor accepts) is refused and logged under [tag]; other requests pass.
     */
    @JvmStatic
    fun validateRequest(activity: Activity, request: ExportRequest2, tag: String): Boolean {
        if (request.mode == ExportMode.TRIM && request.clipEndMs - request.clipStartMs < 100L) {
            Logger2.log(5, tag, "export refused: range too short span=${request.clipEndMs - request.clipStartMs}")
            return false
        }
        return true
    }
}
