package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Thumbnails of a video for the clip timelines, read by the tree's strip loader ([PageLoader]). */
object VideoThumbUtils {
    /**
     * Grabs count frames spread over durationMs from path (objectPath its key in the frame cache),
     * as image files. A frame that can't be read stays "". onProgress gets the list so far after
     * each frame, with the number done.
     */
    suspend fun extractThumbDataUrlsProgressive(
        context: Context,
        path: String,
        objectPath: String,
        durationMs: Long,
        count: Int,
        onProgress: (List<String>, Int) -> Unit,
    ): List<String> = withContext(Dispatchers.IO) {
        val results = ArrayList<String>()
        PageLoader.extractStrip(context, objectPath, path, durationMs, count) { frame, index ->
            results.add(frame)
            withContext(Dispatchers.Main) { onProgress(ArrayList(results), index + 1) }
        }
    }
}
