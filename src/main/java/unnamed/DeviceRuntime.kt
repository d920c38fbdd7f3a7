package unnamed

import android.app.Application

/**
 * The application the device layer works in, set in App.onCreate.
 */
object DeviceRuntime {
    @JvmStatic
    @Volatile
    var application: Application? = null
}
