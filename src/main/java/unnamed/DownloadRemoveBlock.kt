package unnamed

import DeviceDownloadHelper
import androidx.room.util.performSuspending
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Removes one task from the download queue: its row goes, with its unfinished cache file, and the
 * download service is brought in line with what is left.
 */
class DownloadRemoveBlock(
    private val viewModel: DownloadViewModel,
    private val recordId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.getDownloadTaskDao()
        try {
            val task = dao.findByRecordId(recordId)
            performSuspending(dao.db, false, false) { connection ->
                connection.prepare("DELETE FROM device_download_task WHERE recordId = ?").use { statement ->
                    statement.bindText(1, recordId)
                    statement.step()
                }
            }
            task?.tempCacheFilePath?.let { path -> runCatching { File(path).delete() } }
            Logger2.log(3, "DownloadFragment", "task removed recordId=$recordId")
            DeviceDownloadHelper().reconcile(viewModel.getApplication<android.app.Application>())
        } finally {
            viewModel.hideLoading()
        }
    }
}
