package unnamed

import DeviceDownloadHelper
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope

/**
 * Queue commands of the download page on one task: kind 4 pauses it (a running task through the
 * download service, a waiting one in the table), kind 3 moves it to the head of the queue and lets
 * the service pick the queue up again in the new order.
 */
class QueueCommandBlock(
    private val viewModel: DownloadViewModel,
    private val recordId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = viewModel.getApplication<android.app.Application>()
        val dao = viewModel.getDownloadTaskDao()
        try {
            val task = dao.findByRecordId(recordId) ?: return
            if (kind.toInt() == 4) {
                if (task.status == 1) {
                    DeviceDownloadHelper.pauseTask(app, recordId)
                } else if (task.status == 0) {
                    dao.update(task.copy(status = 4, speedText = null))
                }
            } else {
                val head = performSuspending(dao.db, true, false) { DownloadTaskQuery(18).map(it) as Long }
                dao.update(task.copy(queueOrder = head - 1))
                DeviceDownloadHelper.sendServiceAction(app, "com.lornenex.ucam.device.download.HOLD_FOR_REORDER", "holdForReorder")
                DeviceDownloadHelper.sendServiceAction(app, "com.lornenex.ucam.device.download.RESUME", "resumeAfterReorder")
            }
        } finally {
            viewModel.hideLoading()
        }
    }
}
