package unnamed

import DeviceDownloadHelper
import android.content.Context

/**
 * Java's way to DeviceDownloadHelper (root package, which Java can't import): sends an action to
 * the download service when it is running.
 */
object DownloadServiceCommands {
    @JvmStatic
    fun send(context: Context, action: String, logTag: String) {
        DeviceDownloadHelper.sendServiceAction(context, action, logTag)
    }
}
