/*
 * Runs one clip-segment export as a coroutine, with the class at the end wrapping it as a suspend
 * lambda. For multi-segment sources it first gets a source path on the IO dispatcher, then merges
 * on IO and reports the result by outcome with a toast, a share launch or a plain dismiss. The
 * shared VideoEditExportCoord.cancelled flag and the coroutine's active state are checked between
 * stages. On every exit the activity's export handle and thumbnails are updated.
 */
package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity
import com.lornenex.ucam.ui.R
import com.lornenex.ucam.feature.player.R as PlayerR
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

internal suspend fun CoroutineScope.exportSegmentJob(
    isMultiSegment: Boolean,
    currentSegment: ProbeResult,
    activity: PlayerOnlineClipActivity,
    sourceName: String,
    timeStamp: String,
    progressDialog: ExportProgressDialog,
    exportDegree: String,
    exportBitRate: File,
) {
    try {
        // Single-segment exports use the probed path as is, so prefetchOk stays true and the
        // prefetch stage is skipped.
        var segmentSourcePath = currentSegment.path
        var prefetchOk = true
        if (isMultiSegment) {
            segmentSourcePath = withContext(Dispatchers.IO) {
                PlayerOnlineClipActivity.prefetchSegment(
                    activity, sourceName, timeStamp, currentSegment, progressDialog,
                )
            }
            // Cancellation right after prefetch returns quietly with no failure toast; the finally
            // block still runs.
            if (VideoEditExportCoord.cancelled || !isActive) {
                Logger2.log(4, "PlayerOnlineClipActivity", "segment export cancelled during/after prefetch")
                runCatching { progressDialog.dismissAllowingStateLoss() }
                return
            }
            // A blank path from prefetch is the only failure signal read here, and it leads to the
            // failure toast below.
            if (segmentSourcePath.isBlank()) prefetchOk = false
        }
        if (!prefetchOk) {
            Logger2.log(5, "PlayerOnlineClipActivity", "segment export prefetch failed")
            runCatching { progressDialog.dismissAllowingStateLoss() }
            AppUtils2.showLongToastRes(R.string.video_edit_fail)
            return
        }

        // This check also covers single-segment exports, which never reach the check after
        // prefetch.
        if (VideoEditExportCoord.cancelled || !isActive) {
            Logger2.log(4, "PlayerOnlineClipActivity", "segment export cancelled before merge")
            runCatching { progressDialog.dismissAllowingStateLoss() }
            return
        }
        val res = withContext(Dispatchers.IO) {
            PlayerOnlineClipActivity.mergeSegment(activity, segmentSourcePath, exportDegree, exportBitRate, progressDialog)
        }

        when (res.outcome) {
            ExportOutcome.SUCCESS -> {
                Logger2.log(4, "PlayerOnlineClipActivity", "segment export success pathLen=" + res.outputPath.length)
                // Each dialog call is wrapped in runCatching so that a throw from the dialog
                // cannot stop the toast and share steps.
                runCatching { progressDialog.awaitCompletion() }
                runCatching { progressDialog.dismissAllowingStateLoss() }
                AppUtils2.showLongToastRes(PlayerR.string.video_edit_exported_to_local_list)
                val path = res.outputPath
                // A success with a blank output path is only logged, so no share is launched.
                if (!path.isBlank()) {
                    val launched = DataSource.launchShare(activity, path)
                    Logger2.log(4, "PlayerOnlineClipActivity", "segment export share launched=$launched")
                } else Logger2.log(5, "PlayerOnlineClipActivity", "segment export success but empty share path")
            }
            ExportOutcome.CANCELLED -> {
                Logger2.log(4, "PlayerOnlineClipActivity", "segment export cancelled")
                runCatching { progressDialog.dismissAllowingStateLoss() }
            }
            ExportOutcome.FAILED -> {
                Logger2.log(5, "PlayerOnlineClipActivity", "segment export failed")
                runCatching { progressDialog.dismissAllowingStateLoss() }
                AppUtils2.showLongToastRes(R.string.video_edit_fail)
            }
        }
    } catch (e: CancellationException) {
        Logger2.log(4, "PlayerOnlineClipActivity", "segment export coroutine cancelled")
        runCatching { progressDialog.dismissAllowingStateLoss() }
    } finally {
        // 仅当句柄仍指向本协程时才清空
        if (activity.exportHandle == coroutineContext[Job]) activity.exportHandle = null
        // Runs on every exit, including early returns and cancellation.
        activity.resumeThumbsAfterExport()
    }
}

/** The segment export as the clip page's export button launches it (ClipControlClickListener): runs [exportSegmentJob]. */
class SegmentExportJob(
    private val isMultiSegment: Boolean,
    private val currentSegment: ProbeResult,
    private val activity: PlayerOnlineClipActivity,
    private val sourceName: String,
    private val timeStamp: String,
    private val progressDialog: ExportProgressDialog,
    private val exportDegree: String,
    private val exportBitRate: File,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards the stored fields unchanged, so the class can be passed wherever a suspend
     * (CoroutineScope) -> Unit block is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.exportSegmentJob(
        isMultiSegment, currentSegment, activity, sourceName, timeStamp, progressDialog, exportDegree, exportBitRate,
    )
}
