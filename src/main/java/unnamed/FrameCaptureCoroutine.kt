/*
 * Produces an image file for one video position. It first asks
 * VideoEditExportCoord.instance.captureFrame with the path, time and mirror flag. Only if that
 * returns null does it fall back to writing the caller's playerFrame bitmap as a PNG under
 * cacheDir/video_edit_frame. The result is the file from whichever route succeeded, or null when
 * the engine fails and there is no player frame or the PNG write fails.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.File

/**
 * 取帧：优先使用引擎 [VideoEditExportCoord.captureFrame]；[playerFrame] 仅作引擎失败时的 PNG 回退。
 */
internal suspend fun frameCaptureCoroutine(
    targetPositionMs: Long,
    isFrontCamera: Boolean,
    playerFrame: Bitmap?,
    inputPath: String,
    appContext: Context,
): File? {
    Logger2.log(
        Log.INFO,
        "VideoEditExportCoord",
        "captureFrame 入口 timeMs=$targetPositionMs mirror=$isFrontCamera hasPlayerFrame=${playerFrame != null} pathLen=${inputPath.length}",
    )
    val ffFile = VideoEditExportCoord.instance.captureFrame(appContext, inputPath, targetPositionMs, isFrontCamera)
    if (ffFile != null) {
        Logger2.log(
            Log.INFO,
            "VideoEditExportCoord",
            "取帧成功 via=engine file=${ffFile.name} bytes=${ffFile.length()}",
        )
        return ffFile
    }
    LogFormatter2.logWithFlag(
        "引擎取帧全失败 → 回退 TextureView hasPlayerFrame=",
        Log.WARN,
        "VideoEditExportCoord",
        playerFrame != null,
    )
    // 引擎取帧失败才回退到播放器帧，写入缓存目录下的 PNG。
    if (playerFrame != null) {
        val bmp = playerFrame
        val dir = File(appContext.cacheDir, "video_edit_frame")
        if (!dir.isDirectory) dir.mkdirs()
        val file = File(dir, StringFormat.format(System.currentTimeMillis(), "frame_", ".png"))
        val written = try {
            file.outputStream().use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // The bitmap is recycled here and again in the catch path, so once the fallback runs,
            // the caller's playerFrame cannot be drawn again.
            bmp.recycle()
            file
        } catch (e: Exception) {
            // A partly written file is deleted so a broken PNG is not left in the cache, and
            // runCatching keeps a cleanup error from replacing the logged exception.
            runCatching {
                if (file.isFile) {
                    file.delete()
                }
            }
            runCatching { bmp.recycle() }
            Logger2.logThrowable("写 PNG 失败", "VideoEditExportCoord", e)
            null
        }
        if (written != null) {
            StringFormat.log(
                Log.INFO,
                "取帧成功 via=TextureView file=",
                written.name,
                "VideoEditExportCoord",
            )
        } else {
            Logger2.log(Log.ERROR, "VideoEditExportCoord", "TextureView 帧写入失败")
        }
        return written
    }
    Logger2.log(Log.ERROR, "VideoEditExportCoord", "取帧失败：引擎与 TextureView 均无产出")
    return null
}
