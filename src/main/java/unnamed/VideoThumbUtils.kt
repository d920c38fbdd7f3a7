package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/** Thumbnails of a video for the clip timelines, as JPEG data: URLs. */
object VideoThumbUtils {
    private const val THUMB_WIDTH = 160

    /**
     * Grabs count frames spread evenly over durationMs from path (a local file, else objectPath as
     * a URL). A frame that can't be read stays "". onProgress gets the list so far after each
     * frame, with the number done.
     */
    suspend fun extractThumbDataUrlsProgressive(
        context: Context,
        path: String,
        objectPath: String,
        durationMs: Long,
        count: Int,
        onProgress: (List<String>, Int) -> Unit,
    ): List<String> = withContext(Dispatchers.IO) {
        val results = ArrayList<String>(count.coerceAtLeast(0))
        if (count <= 0) return@withContext results
        val retriever = MediaMetadataRetriever()
        try {
            val source = path.ifBlank { objectPath }
            if (source.startsWith("http://") || source.startsWith("https://")) {
                retriever.setDataSource(source, HashMap())
            } else {
                retriever.setDataSource(source)
            }
            val step = if (count > 1) durationMs / count else 0L
            for (i in 0 until count) {
                coroutineContext.ensureActive()
                val timeUs = (step * i + step / 2) * 1000L
                val frame = runCatching {
                    retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                }.getOrNull()
                results.add(frame?.let { toDataUrl(it) } ?: "")
                withContext(Dispatchers.Main) { onProgress(ArrayList(results), i + 1) }
            }
        } catch (e: Exception) {
            Logger2.log(5, "VideoThumbUtils", "extract failed: ${e.message}")
        } finally {
            runCatching { retriever.release() }
        }
        results
    }

    private fun toDataUrl(frame: Bitmap): String {
        val height = (frame.height * THUMB_WIDTH / frame.width.coerceAtLeast(1)).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(frame, THUMB_WIDTH, height, true)
        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
