package unnamed

import DeviceDownloadHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Puts one task back in the queue: kind 0 resumes a paused task, kind 1 retries a failed one (its
 * error cleared). The download service is then woken for it.
 */
class RestartCommandBlock(
    private val viewModel: DownloadViewModel,
    private val recordId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.getDownloadTaskDao()
        try {
            val task = dao.findByRecordId(recordId) ?: return
            val expected = if (kind.toInt() == 0) 4 else 2
            if (task.status != expected) return
            dao.update(task.copy(status = 0, errorMessage = null, speedText = null, showVerifying = false))
            DeviceDownloadHelper().reconcile(viewModel.getApplication<android.app.Application>())
        } finally {
            viewModel.hideLoading()
        }
    }
}
