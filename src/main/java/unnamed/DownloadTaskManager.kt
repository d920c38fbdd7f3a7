package unnamed

import DeviceDownloadHelper
import android.app.Application

/** Downloads of files about to be deleted on the dashcam (CGI family's delete). */
object DownloadTaskManager {
    /** Each listed file's download is stopped in the running download service first. */
    @JvmStatic
    fun cancelDownloads(app: Application, recordIds: List<String>) {
        for (id in recordIds) {
            DeviceDownloadHelper.pauseTask(app, id)
        }
    }
}
