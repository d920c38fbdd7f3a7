/*
 * Holds every argument of a trim export. Invoking it calls PlayerExportHelper.exportTrim once,
 * passing remoteFilePath and taskId in two positions each, together with the progress and
 * completion tasks.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * 协程入口：把捕获的导出参数原样转发给 PlayerExportHelper.exportTrim()。
 */
class DownloadTaskLambda(
    val activity: FragmentActivity,
    val taskId: String,
    val startMs: Long,
    val endMs: Long,
    val remoteFilePath: String,
    val targetWidth: Int,
    val targetHeight: Int,
    val targetBitrate: Int,
    val targetFps: Double,
    val includeAudio: Boolean,
    val loopVideo: Boolean,
    val fadeInMs: Long,
    val fadeOutMs: Long,
    val loopDelayMs: Long,
    val onProgress: Task,
    val onComplete: Task,
) {
    suspend operator fun invoke() {
        PlayerExportHelper.exportTrim(activity, taskId, startMs, endMs, remoteFilePath, targetWidth, targetHeight, targetBitrate, targetFps, includeAudio, loopVideo, fadeInMs, fadeOutMs, loopDelayMs, remoteFilePath, taskId, onProgress, onComplete)
    }
}
