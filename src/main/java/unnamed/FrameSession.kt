/*
 * Reads one video frame through either the platform or the native retriever, then writeFrame
 * mirrors, shrinks and encodes it to outPath. A retriever created here is given the source and
 * released in finally; a session's retriever is neither set up nor released.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.os.Build
import com.lornenex.nativecore.media.metadata.YqMediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

/**
 * Retriever strategies: kind 1 reads with the platform MediaMetadataRetriever (SYSTEM_AV), kind 0
 * with the native retriever (NATIVE_RETRIEVER). A session's retriever is reused when given.
 */
class FrameSession(@JvmField val kind: Int) : RetrieverSession {
    override val id: CacheStrategy = if (kind == 1) CacheStrategy.SYSTEM_AV else CacheStrategy.NATIVE_RETRIEVER

    override fun capability() = RetrieverSession.Capability(true)

    override suspend fun extract(request: FrameExtractRequest, opts: FrameOptions, outPath: String, session: FrameExtractSession?): Boolean {
        // Request time is in milliseconds and retrievers take microseconds, so 1500 ms becomes
        // 1500000.
        val timeUs = request.timeMs * 1000L
        // The step's size wins over the request's; with neither set, 0 means no explicit size.
        val w = opts.width ?: request.width ?: 0
        val h = opts.height ?: request.height ?: 0
        // The retriever scales only for STRICT with both sides positive; MAX_EDGE is applied later
        // in writeFrame.
        val scaled = opts.size == SizeMode.STRICT && w > 0 && h > 0
        val frame = if (kind == 1) systemFrame(request, session, timeUs, scaled, w, h) else nativeFrame(request, session, timeUs, scaled, w, h)
        // A null frame ends extraction with false before any file is written.
        return writeFrame(frame ?: return false, request, opts, outPath)
    }

    private fun systemFrame(request: FrameExtractRequest, session: FrameExtractSession?, timeUs: Long, scaled: Boolean, w: Int, h: Int): Bitmap? {
        val reused = session?.openSystemRetriever()
        val retriever = reused ?: MediaMetadataRetriever()
        try {
            if (reused == null) {
                if (CacheUtils.isHttpUrl(request.path)) retriever.setDataSource(request.path, HashMap())
                else retriever.setDataSource(request.path)
            }
            // getScaledFrameAtTime exists only from API 27; older devices get the full-size frame
            // even in STRICT mode.
            return if (scaled && Build.VERSION.SDK_INT >= 27) {
                retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, w, h)
            } else {
                retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
            }
        } finally {
            if (reused == null) retriever.release()
        }
    }

    private fun nativeFrame(request: FrameExtractRequest, session: FrameExtractSession?, timeUs: Long, scaled: Boolean, w: Int, h: Int): Bitmap? {
        val reused = session?.openNativeRetriever()
        val retriever = reused ?: YqMediaMetadataRetriever()
        try {
            if (reused == null) retriever.setDataSource(request.path)
            return if (scaled) retriever.getScaledFrameAtTime(w, h, timeUs) else retriever.getFrameAtTime(timeUs)
        } finally {
            if (reused == null) retriever.release()
        }
    }

    companion object {
        /** Mirrors and fits the frame as asked, then writes PNG or JPEG by the request's extension. */
        @JvmStatic
        fun writeFrame(source: Bitmap, request: FrameExtractRequest, opts: FrameOptions, outPath: String): Boolean {
            var bitmap = source
            val matrix = Matrix()
            if (request.mirror) matrix.preScale(-1f, 1f)
            // Shrink-only fit that keeps aspect: a 1920x1080 frame capped at 960x960 gives
            // min(0.5, 0.889) = 0.5, so 960x540; a ratio of 1 or more leaves the size alone.
            if (opts.size == SizeMode.MAX_EDGE && request.maxWidth > 0 && request.maxHeight > 0) {
                val ratio = minOf(request.maxWidth.toFloat() / bitmap.width, request.maxHeight.toFloat() / bitmap.height)
                if (ratio < 1f) matrix.postScale(ratio, ratio)
            }
            // With no mirror and no shrink the source bitmap is encoded as is, skipping a copy.
            if (!matrix.isIdentity) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
            val file = File(outPath)
            file.parentFile?.mkdirs()
            // Any extension not ending in png gets JPEG at quality 90; PNG ignores the quality
            // value.
            val png = request.extension.endsWith("png", ignoreCase = true)
            FileOutputStream(file).use {
                bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
            }
            // Success means a non-empty file exists; a compress that wrote nothing reports false.
            return file.isFile && file.length() > 0L
        }
    }
}
