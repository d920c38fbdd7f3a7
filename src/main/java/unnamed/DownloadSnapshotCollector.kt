package unnamed

import android.text.format.Formatter
import android.widget.ProgressBar
import android.widget.TextView
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.feature.player.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the single-file download's progress in its dialog. A finished task (status 3) closes the
 * dialog as COMPLETED; a failed one (status 2) or a task that is gone closes it as CANCELLED.
 */
class DownloadSnapshotCollector(
    private val host: SingleFileDownloadDialog,
    private val recordId: String,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val task = value as? DeviceDownloadTaskEntity
        if (task == null || task.status == 2) {
            Logger2.log(4, "SingleFileDownloadDlg", "task ended id=$recordId status=${task?.status}")
            host.dismissAllowingStateLoss()
            return
        }
        val view = host.view ?: return
        val percent = task.progressPercent.coerceIn(0, 100)
        view.findViewById<ProgressBar>(R.id.progress_download)?.progress = percent
        view.findViewById<TextView>(R.id.tv_percent)?.text = "$percent%"
        val total = task.expectedSizeBytes
        view.findViewById<TextView>(R.id.tv_size)?.text =
            Formatter.formatFileSize(view.context, task.bytesReceivedTotal) +
                (if (total != null && total > 0) " / " + Formatter.formatFileSize(view.context, total) else "")
        if (task.status == 3) {
            host.outcome = DownloadOutcome.COMPLETED
            host.dismissAllowingStateLoss()
        }
    }
}
