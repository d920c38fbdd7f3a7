/*
 * Runs the trim export once the user picks a tier and a bitrate, using the clip, source and export
 * settings captured when the dialog was set up. Each invoke launches a new coroutine in the
 * activity's lifecycle scope, which is cancelled when the activity is destroyed. That coroutine
 * calls PlayerExportHelper.exportTrim with the picked values, two empty strings in fixed
 * positions, and the two tasks.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Runs the trim export with the tier and bitrate picked in the resolution dialog. */
class ResolutionCallback(
    private val srcW: Int,
    private val srcH: Int,
    private val clipStartMs: Long,
    private val clipEndMs: Long,
    private val durationMs: Long,
    private val exportBitrate: Long,
    private val segmentDurationMs: Long,
    private val bindProgress: Task?,
    private val jobHolder: Task?,
    private val activity: FragmentActivity,
    private val path: String,
    private val fileName: String,
    private val muteExport: Boolean,
    private val mirrorExport: Boolean,
) : (Int, Double) -> Unit {
    override fun invoke(tier: Int, bitrateMbps: Double) {
        activity.lifecycleScope.launch {
            PlayerExportHelper.exportTrim(
                activity, path, clipStartMs, clipEndMs, fileName, srcW, srcH, tier, bitrateMbps,
                muteExport, mirrorExport, durationMs, exportBitrate, segmentDurationMs, "", "",
                bindProgress, jobHolder,
            )
        }
    }
}
