package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * The player page's landscape mode: whether the page is in landscape, and the orientation request
 * that goes with it. Mode changes are reported to the player's page listener.
 */
class OrientationAligner(@JvmField val host: PageHost) {
    @JvmField var pageLandscape: Boolean = false

    /** Lets the sensor choose between the two landscape orientations. */
    fun applyLandscape(activity: Activity) {
        pageLandscape = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /** Back to portrait, then to the user's rotation setting. */
    fun clearLandscape(activity: Activity) {
        pageLandscape = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    fun dispatchModeChanged() {
        host.player.onPageLandscapeModeChanged?.invoke()
    }

    /** Nothing is registered while aligning, so there is nothing to drop. */
    fun release() = Unit
}
