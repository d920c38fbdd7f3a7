package unnamed

import android.app.Activity

/** Shows a download's share of an export on the progress dialog: downloaded of total bytes times [weight]. */
class PrefetchProgress(
    private val activity: Activity,
    private val dialog: ExportProgressDialog,
    private val weight: Float,
) : (Long, Long) -> Unit {
    override fun invoke(downloaded: Long, total: Long) {
        if (total <= 0L) return
        val max = dialog.maxProgressSec
        val bar = (max * weight * downloaded.coerceAtMost(total) / total).toInt()
        activity.runOnUiThread { dialog.updateProgress(bar, max, true) }
    }
}
