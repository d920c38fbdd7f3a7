package unnamed

import DeviceDownloadHelper
import android.app.Application

/**
 * Before files are deleted on the dashcam: their running downloads are paused and the dashcam is
 * put in playback mode, where it accepts file commands.
 */
object DeviceDeletePreparer {
    @JvmStatic
    suspend fun prepare(app: Application, recordIds: List<String>) {
        for (id in recordIds) {
            DeviceDownloadHelper.pauseTask(app, id)
        }
        runCatching { FileApi.getInstance().switchMode("2") }
            .onFailure { Logger2.log(5, "FileManagerImpl", "delete prepare: switchMode soft-fail: ${it.message}") }
    }
}
