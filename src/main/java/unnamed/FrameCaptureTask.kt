package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * The still frame of a save: a frame the player already has (mirrored if asked) is written as PNG;
 * otherwise the frame is read from the video at [positionMs].
 */
class FrameCaptureTask(
    private val positionMs: Long,
    private val flipHorizontal: Boolean,
    private val coverBitmap: Bitmap?,
    private val videoPath: String,
    private val context: Context,
) {
    suspend operator fun invoke(): File? {
        val bitmap = coverBitmap ?: return VideoEditExportCoord.instance.captureFrame(context, videoPath, positionMs, flipHorizontal)
        val frame = if (flipHorizontal) {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { preScale(-1f, 1f) }, true)
        } else {
            bitmap
        }
        val dir = File(context.cacheDir, "video_edit_frame").apply { mkdirs() }
        val out = File(dir, "frame_${System.currentTimeMillis()}.png")
        FileOutputStream(out).use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out.takeIf { it.length() > 0L }
    }
}
