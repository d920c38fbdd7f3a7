package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The players' download click for a file on the dashcam, run once the storage permission is
 * granted: the file's catalogue row is queued as a download task, the download service is woken,
 * [onStart] runs and the single-file dialog follows the task; when it closes, [onDismissed] gets
 * the outcome and the saved path (ActivityLaunchAction).
 */
class DownloadDialog(
    private val activity: AppCompatActivity,
    private val params: PlayerParams,
    private val onStart: Task,
    private val onDismissed: SuspendBlock,
    kind: Byte,
) : Task {
    override fun invoke(): Any? = activity.lifecycleScope.launch {
        val context = activity.applicationContext
        val entity = withContext(Dispatchers.IO) {
            DeviceDatabase.getInstance(context).deviceFileDao().findByRecordId(params.remoteId)
        }
        if (entity == null) {
            Logger2.log(5, "PlayerRemoteDownload", "startRemoteDownload skip: no catalogue row id=${params.remoteId}")
            return@launch
        }
        val summary = withContext(Dispatchers.IO) { enqueueDownloads(listOf(entity), context) }
        Logger2.log(3, "PlayerRemoteDownload", "startRemoteDownload enqueued summary=$summary")
        DeviceDownloadHelper.wakeWorker(context)
        onStart()
        val dialog = SingleFileDownloadDialog()
        dialog.arguments = bundleOf("record_id" to entity.recordId)
        dialog.listener = ActivityLaunchAction(activity, onDismissed, context, entity.recordId)
        dialog.show(activity.supportFragmentManager, "single_file_download")
    }
}
