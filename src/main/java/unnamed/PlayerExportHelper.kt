/*
 * Drives export from the player: a resolution dialog for clips, resolving a playable path, probing
 * media metadata, saving one frame as PNG, and trimming or transcoding a clip behind a progress
 * dialog. exportTrim brackets runExportTrim with the two Task callbacks. runExportTrim builds and
 * validates an ExportRequest2, shows the progress dialog, prefetches http/https sources into the
 * cache, then calls VideoEditExportCoord.instance.exportClip and reports the outcome by toast and
 * share. VideoEditExportCoord.cancelled is shared state: it is reset at the start and checked
 * after prefetch and again before the clip export.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lornenex.ucam.ui.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job

object PlayerExportHelper {

    /**
     * Only width, height, bitrate, clip length, mute and index go into the dialog arguments. The
     * full parameter set, including segmentDurationMs and mirrorExport, is handed to
     * ResolutionCallback, which continues the flow after confirmation.
     */
    fun showResolutionDialog(
        srcW: Int,
        srcH: Int,
        clipStartMs: Long,
        clipEndMs: Long,
        exportBitrate: Long,
        durationMs: Long,
        segmentDurationMs: Long,
        bindProgress: Task?,
        jobHolder: Task?,
        activity: FragmentActivity,
        path: String,
        fileName: String,
        muteExport: Boolean,
        mirrorExport: Boolean
    ) {
        // Clip length is clamped to at least 1 ms, so an end at or before the start gives 1. For
        // example, 5000..12000 gives 7000.
        val segmentMs = maxOf(clipEndMs - clipStartMs, 1L)
        val dialog = VideoEditResolutionDialog()
        dialog.arguments = Bundle().apply {
            putInt("width", srcW)
            putInt("height", srcH)
            putLong("video_bitrate", exportBitrate)
            putLong("segment_duration_ms", segmentMs)
            putBoolean("mute_export", muteExport)
            // This helper always opens the dialog with export index 0.
            putInt("export_index", 0)
        }
        dialog.confirmCallback = ResolutionCallback(
            srcW, srcH, clipStartMs, clipEndMs, durationMs, exportBitrate,
            segmentDurationMs, bindProgress, jobHolder, activity, path,
            fileName, muteExport, mirrorExport
        )
        dialog.show(activity.supportFragmentManager, "VideoEditResolutionDialog")
    }

    fun resolvePath(path: String, localFile: String): String {
        val local = StringUtils.trim(path).toString()
        val playPath = StringUtils.concat("file://", local)
        return if (local.isNotEmpty() && File(local).isFile) playPath
        else StringUtils.trim(localFile).toString()
    }

    /**
     * Returns null for an empty path, for missing metadata, or for a duration of 0 or less.
     * Success logs at level 4 and failures at level 5.
     */
    fun probe(path: String): ProbeResult? {
        if (StringUtils.isEmptyString(path)) {
            Logger2.log(5, "PlayerExportHelper", "probe 空路径")
            return null
        }
        val media = PlayerMediaUtils.probeMetadata(path)
        return if (media != null && media.durationMs > 0L) {
            Logger2.log(
                4, "PlayerExportHelper",
                ErrorLog.format(media.width, media.durationMs, "probe 成功 dur=", "ms ")
                    .append("x").append(media.height).append(" br=").append(media.bitrate)
                    .toString()
            )
            ProbeResult(path, media.durationMs, media.width, media.height, media.bitrate, media.extra)
        } else {
            Logger2.log(5, "PlayerExportHelper", "probe 失败 pathLen=${path.length} dur=${media?.durationMs}")
            null
        }
    }

    /**
     * A failed PNG_FRAME validation returns before bindProgress is invoked, so no progress UI
     * starts. exportId is passed as the frame's timeMs and isOnlineSession as its mirror flag.
     */
    fun startExport(
        activity: FragmentActivity,
        path: String,
        exportId: Long,
        fileName: String?,
        isOnlineSession: Boolean,
        frameBitmap: Bitmap?,
        bindProgress: Task,
        jobHolder: Task?
    ) {
        if (!CloseableUtil.validateRequest(
                activity,
                ExportRequest2(ExportMode.PNG_FRAME, path),
                "PlayerExportHelper"
            )
        ) return
        bindProgress.invoke()
        // host is null when the activity does not implement PlayerFileActions.
        val host = activity as? PlayerFileActions
        // The export runs in lifecycleScope, so it is cancelled with the activity's lifecycle. The
        // loader falls back to bindProgress when jobHolder is null.
        activity.lifecycleScope.launch(
            kotlin.coroutines.EmptyCoroutineContext,
            block = { PlayerFrameExporter(
                loadingDialog = host,
                timeMs = exportId,
                title = fileName.orEmpty(),
                playerFrame = frameBitmap,
                mirror = isOnlineSession,
                loader = jobHolder ?: bindProgress,
                activity = activity,
                filePath = path
            ).exportPng() }
        )
    }

    /**
     * bindProgress runs before the work. jobHolder runs in finally, so it also fires on an early
     * return, an exception or a coroutine cancellation.
     */
    suspend fun exportTrim(
        activity: FragmentActivity,
        path: String,
        clipStartMs: Long,
        clipEndMs: Long,
        fileName: String,
        srcW: Int,
        srcH: Int,
        exportRotation: Int,
        exportScale: Double,
        muteExport: Boolean,
        mirrorExport: Boolean,
        durationMs: Long,
        exportBitrate: Long,
        segmentDurationMs: Long,
        localFile: String,
        localFileName: String,
        bindProgress: Task?,
        jobHolder: Task?
    ) {
        bindProgress?.invoke()
        try {
            runExportTrim(
                activity, path, clipStartMs, clipEndMs, fileName, srcW, srcH,
                exportRotation, exportScale, muteExport, mirrorExport,
                durationMs, exportBitrate, segmentDurationMs, localFile, localFileName
            )
        } finally {
            jobHolder?.invoke()
        }
    }

    suspend fun runExportTrim(
        activity: FragmentActivity,
        path: String,
        clipStartMs: Long,
        clipEndMs: Long,
        fileName: String,
        srcW: Int,
        srcH: Int,
        exportRotation: Int,
        exportScale: Double,
        muteExport: Boolean,
        mirrorExport: Boolean,
        durationMs: Long,
        exportBitrate: Long,
        segmentDurationMs: Long,
        localFile: String,
        localFileName: String,
        ) {
        val isNetworkPath = path.startsWith("http://") || path.startsWith("https://")
        // A non-empty localFileName is preferred over path as the prefetch source.
        val prefetchPath = if (StringUtils.isEmptyString(localFileName)) path else localFileName
        val prefetchName = CoreHelper.sanitizeFileName(prefetchPath, localFile)
        val cachePath = if (isNetworkPath) CoreHelper.cachePrefetchFile(activity.cacheDir, prefetchName) else null
        // && binds tighter than ||. The flag is true only for network paths whose cache file is
        // missing or empty. Local paths give a null cachePath and therefore false.
        val prefetchSlice = cachePath != null && !cachePath.isFile() || cachePath != null && cachePath.length() <= 0L
        // The end tolerance is 50 ms. With a 60000 ms duration, a start of 0 and an end of 59960
        // counts as full. Full requests pass a 0..0 range.
        val isFullDurationExport = clipStartMs <= 0 && clipEndMs >= durationMs - 50
        val request = if (isFullDurationExport) {
            // 全时长导出：mute/mirror 不计入请求
            ExportRequest2(
                ExportMode.FULL_TRANSCODE, path, durationMs, exportBitrate, 0, 0, null,
                exportRotation, exportScale, false, false, segmentDurationMs, isNetworkPath
            )
        } else {
            ExportRequest2(ExportMode.TRIM, path, durationMs, exportBitrate, clipStartMs, clipEndMs, null,
                exportRotation, exportScale, muteExport, mirrorExport, segmentDurationMs, isNetworkPath)
        }
        // A rejected request returns before the cancel flag is reset and before any dialog is
        // shown.
        if (!CloseableUtil.validateRequest(activity, request, "PlayerExportHelper")) return

        // The flag must be cleared before the prefetch and pre-ffmpeg checks below, or a stale
        // cancel from an earlier export would abort this one.
        VideoEditExportCoord.cancelled = false
        // 有分辨率、静音或镜像设置时需要重新编码
        val willFfmpeg = exportRotation > 0 || muteExport || mirrorExport
        val clipDurationMs = maxOf(clipEndMs - clipStartMs, 1L)
        // The dialog maximum is the clip's whole seconds but never below 100. So 7000 ms gives
        // 100, and 250000 ms gives 250.
        val maxSeconds = maxOf((clipDurationMs / 1000L).toInt().coerceAtLeast(1), 100)
        val exportProgressDlg = ExportProgressDialog().apply {
            arguments = Bundle().apply {
                putInt("max_progress_sec", maxSeconds)
                putLong("segment_duration_ms", clipDurationMs)
                putBoolean("needs_reencode", willFfmpeg)
                putBoolean("apply_split", prefetchSlice)
            }
            // The dialog gets a Task that cancels the coroutine running this function, so
            // cancelling from the dialog surfaces as the CancellationException or isActive checks
            // below. With no Job in the context the Task does nothing.
            exportJob = coroutineContext[Job].let { job -> Task { job?.cancel() } }
        }
        Logger2.log(
            4, "PlayerExportHelper",
            "export progress dialog show clipMs=$clipDurationMs reencode=$willFfmpeg prefetch=$isNetworkPath willDownload=$prefetchSlice cache=$prefetchName"
        )
        exportProgressDlg.show(activity.supportFragmentManager, "VideoEditExportProgress")
        val progress = ExportProgressRelay(
            TrimParams(clipDurationMs, prefetchSlice),
            exportProgressDlg,
            null
        )
        // Prefetch fills 20% of the progress bar when re-encoding follows, and 99% when the
        // download is nearly the whole job.
        val prefetchSliceProgressFraction = when {
            willFfmpeg -> 0.2f
            else -> 0.99f
        }
        var sourcePath = path
        if (isNetworkPath) {
            Logger2.log(
                4, "PlayerExportHelper",
                "export prefetch start reencode=$willFfmpeg weight=$prefetchSliceProgressFraction cache=$prefetchName"
            )
            // segmentDurationMs is passed as the expected size only when it is positive; otherwise
            // null is passed.
            val expectedSize: Long? = if (segmentDurationMs > 0) segmentDurationMs else null
            val progressUpdater = PrefetchProgress(activity, exportProgressDlg, prefetchSliceProgressFraction)
            sourcePath = CoreHelper.prefetchOnlineClip(
                activity, prefetchPath, prefetchName, expectedSize,
                progressUpdater
            )
            // Both the shared flag and the coroutine's own state are checked, since either path
            // can signal cancellation.
            if (VideoEditExportCoord.cancelled || !coroutineContext.isActive) {
                Logger2.log(4, "PlayerExportHelper", "exportTrim cancelled during/after prefetch")
                try {
                    exportProgressDlg.dismiss()
                } catch (_: Throwable) {
                }
                return
            }
            // An empty prefetch result is treated as a failure and shown to the user. A
            // cancellation, by contrast, returns silently.
            if (StringUtils.isEmptyString(sourcePath)) {
                Logger2.log(5, "PlayerExportHelper", "export prefetch failed")
                try {
                    exportProgressDlg.dismiss()
                } catch (_: Throwable) {
                }
                AppUtils2.showLongToastRes(R.string.video_edit_fail)
                return
            }
            Logger2.log(4, "PlayerExportHelper", "export prefetch done path=$sourcePath")
        }
        // This second check also covers local sources, which skip the prefetch block.
        if (VideoEditExportCoord.cancelled) {
            Logger2.log(4, "PlayerExportHelper", "exportTrim cancelled before ffmpeg")
            try {
                exportProgressDlg.dismiss()
            } catch (_: Throwable) {
            }
            return
        }
        // isLocalSource is true when prefetch replaced the path or the source was never a network
        // one. It is used only for logging.
        val isLocalSource = sourcePath != path || !isNetworkPath
        Logger2.log(
            4, "PlayerExportHelper",
            "exportTrim start=$clipStartMs end=$clipEndMs res=$exportRotation mute=$muteExport mirror=$mirrorExport workLocal=$isLocalSource reencode=$willFfmpeg"
        )
        // CancellationException is caught first and returns without rethrowing. Any other
        // Exception becomes null and falls into the failure branch.
        val trimResult: ExportResult? = try {
            VideoEditExportCoord.instance.exportClip(
                activity, sourcePath, clipStartMs, clipEndMs, fileName,
                ExportOptions(exportScale, muteExport, exportRotation, mirrorExport),
                progress,
                saveToGallery = true,
                liveGifTrace = "clip",
                resolvedWidth = srcW,
                resolvedHeight = srcH
            )
        } catch (e: CancellationException) {
            Logger2.log(4, "PlayerExportHelper", "exportTrim coroutine cancelled")
            try {
                exportProgressDlg.dismiss()
            } catch (_: Throwable) {
            }
            return
        } catch (e: Exception) {
            ErrorLog.logException("exportTrim exception: ", e.message, e, "PlayerExportHelper")
            null
        }
        // Cancelled returns quietly. Failed or null dismisses the dialog and shows the failure
        // toast. Only success continues to the completion and share steps.
        when (trimResult?.outcome) {
            ExportOutcome.CANCELLED -> {
                Logger2.log(4, "PlayerExportHelper", "exportTrim cancelled")
                try {
                    exportProgressDlg.dismiss()
                } catch (_: Throwable) {
                }
                return
            }
            ExportOutcome.FAILED, null -> {
                Logger2.log(5, "PlayerExportHelper", "exportTrim failed outcome=${trimResult?.outcome}")
                try {
                    exportProgressDlg.dismiss()
                } catch (_: Throwable) {
                }
                AppUtils2.showLongToastRes(R.string.video_edit_fail)
                return
            }
            ExportOutcome.SUCCESS -> Logger2.log(4, "PlayerExportHelper", "exportTrim success file=$fileName pathLen=${trimResult!!.outputPath.length}")
        }
        try {
            // The method waits for the dialog to finish its progress before dismissing it. Errors
            // from either call are ignored.
            exportProgressDlg.awaitCompletion()
        } catch (_: Throwable) {
        }
        try {
            exportProgressDlg.dismiss()
        } catch (_: Throwable) {
        }
        AppUtils2.showLongToastRes(com.lornenex.ucam.feature.player.R.string.video_edit_exported_to_local_list)
        // trimResult is non-null here because the null case returned above.
        val shareTarget = trimResult!!.outputPath
        // Sharing is skipped, with a level-5 log, when the output path is empty.
        if (!StringUtils.isEmptyString(shareTarget)) {
            val shared = CoreHelper.sharePlayerFile(activity, shareTarget)
            LogFormatter2.logBoolean("exportTrim share launched=", 4, "PlayerExportHelper", shared)
        } else {
            Logger2.log(5, "PlayerExportHelper", "exportTrim success but empty share path")
        }
    }
}
