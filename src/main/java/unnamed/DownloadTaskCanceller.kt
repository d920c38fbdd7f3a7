package unnamed

import DeviceDownloadHelper
import android.app.Application
import androidx.room.util.performSuspending
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import java.io.File

/** The steps of cancelling one download task (CancelDownloadTaskCoroutine). */
object DownloadTaskCanceller {
    /** The running transfer stops (the download service's stop, sent only to a running service). */
    fun stopActiveDownload(app: Application) =
        DeviceDownloadHelper.sendServiceAction(app, DeviceFileDownloadService.ACTION_PAUSE_OR_STOP, "stopActiveDownload")

    /** The task's row leaves the queue, with its unfinished cache file. */
    suspend fun removeTask(app: Application, recordId: String) {
        val dao = DeviceDatabase.getInstance(app).deviceDownloadTaskDao()
        val task = dao.findByRecordId(recordId)
        performSuspending(dao.db, false, true) { connection ->
            connection.prepare("DELETE FROM device_download_task WHERE recordId = ?").use { statement ->
                statement.bindText(1, recordId)
                statement.step()
            }
        }
        task?.tempCacheFilePath?.let { path -> runCatching { File(path).delete() } }
    }
}
