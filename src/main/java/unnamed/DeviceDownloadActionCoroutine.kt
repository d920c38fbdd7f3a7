/*
 * Cancels one download task by record id: it looks the task up through the view model's DAO, stops
 * the running download first when the task's status is 1, then removes the task, refreshes the
 * download service and logs. DeviceDownloadActionCoroutine is a suspend function object that only
 * delegates to CancelDownloadTaskCoroutine. The loading indicator is hidden on every path,
 * including a missing task or a thrown error.
 */
package unnamed

import android.app.Application
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlinx.coroutines.CoroutineScope

/**
 * The remove step of the download page's cancel dialog (DownloadRemoveAction): runs
 * [CancelDownloadTaskCoroutine] for the task; the page's loading shown before it is hidden at the end.
 */
class DeviceDownloadActionCoroutine(
    private val viewModel: DownloadViewModel,
    private val recordId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored; the same scope is passed on to the cancel step.
     */
    override suspend fun invoke(scope: CoroutineScope) = CancelDownloadTaskCoroutine(viewModel, recordId)(scope)
}

/** cancelTask：任务存在时停止并移除，结束后总是收尾 */
class CancelDownloadTaskCoroutine(
    private val controller: DownloadViewModel,
    private val recordId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val app = controller.getApplication<Application>()
            val task = controller.getDownloadTaskDao().findByRecordId(recordId) as DeviceDownloadTaskEntity?
            if (task != null) {
                // 状态 1 的任务需先停止
                if (task.status == 1) {
                    DownloadTaskCanceller.stopActiveDownload(app)
                }
                DownloadTaskCanceller.removeTask(app, recordId)
                DeviceFileDownloadService.refreshService(app)
                AppLog.logTagged("cancelTask recordId=$recordId", controller.tag)
            }
        } finally {
            // Runs in finally, so an exception from the DAO or the service still hides the
            // loading.
            controller.hideLoading()
        }
    }
}
