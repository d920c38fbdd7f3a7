package unnamed

import android.app.Notification

/** The notification a foreground service shows, filled in by DispatchAction id 13. */
class ServiceForegroundState {
    @JvmField
    var foregroundFlag: Notification? = null
}
