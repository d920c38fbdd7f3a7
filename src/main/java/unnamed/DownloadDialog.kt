package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The players' download click for a file on the dashcam, run once the storage permission is
 * granted: ShellTaskLambda kind 5 queues it (DeleteScheduler.enqueueRemoteDownload).
 */
class DownloadDialog(
    private val activity: AppCompatActivity,
    private val params: PlayerParams,
    private val onStart: Task,
    private val onDismissed: SuspendBlock,
    kind: Byte,
) : Task {
    override fun invoke(): Any? = activity.lifecycleScope.launch {
        ShellTaskLambda(activity, params, onStart, onDismissed, null, 5)(this)
    }
}
