package unnamed

import android.app.Activity
import android.util.Log

/** Records that a video function page was entered, for the local or the dashcam copy. */
object AnalyticsTracker {
    @JvmStatic
    fun track(activity: Activity, local: Boolean, function: String) {
        Logger2.log(Log.INFO, "VideoAction", "enter function=$function source=${if (local) "local" else "remote"} page=${activity.javaClass.simpleName}")
    }
}
