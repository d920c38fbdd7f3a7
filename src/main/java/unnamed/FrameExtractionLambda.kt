/*
 * Extracts one video frame at a requested time and writes it to outputPath as an image, returning
 * whether the written file is found in place. The mode byte picks the retriever: 0 runs invoke's
 * flow on YqMediaMetadataRetriever, and any other value runs runSystem on the platform
 * MediaMetadataRetriever. Both flows work out a target size from options and request. They borrow
 * the reporter session's retriever when its path matches, or create their own and release it at
 * the end. They then fetch a bitmap, compress it to the file and recycle it. Each failure is
 * logged and returns false, and a borrowed session is also told the reason.
 */
package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.lornenex.nativecore.media.metadata.YqMediaMetadataRetriever
import java.io.FileOutputStream

/**
 * Used as a suspend (CoroutineScope) -> Boolean; the scope argument is never read, so the result
 * depends only on the constructor values.
 */
class FrameExtractionLambda(
    val request: FrameRequest2,
    val session: RetrieverSession,
    val options: FrameOptions,
    val reporter: FrameExtractSession?,
    val outputPath: String,
    val mode: Byte
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // mode 0 continues with the YqMediaMetadataRetriever flow below; any other byte goes to
        // runSystem.
        if (mode != 0.toByte()) return runSystem()
        val timeSec = request.time
        val safePath = CacheUtils.stripFilePrefix(request.path)
        val originalSize = options.keepOriginalSize
        // Each dimension falls back on its own: options first, then request, then 640 or 480. For
        // example, options.width null, request.width 1280 and no heights anywhere gives 1280x480.
        // Original size, or LOOSE with no option width, yields -1x-1, which later selects the
        // full-size call.
        val targetSize = when {
            originalSize -> FrameSize(-1, -1)
            options.resizeMode == ResizeMode.LOOSE && options.width == null -> FrameSize(-1, -1)
            else -> {
                val w = options.width ?: request.width ?: 640
                val h = options.height ?: request.height ?: 480
                FrameSize(w, h)
            }
        }
        val targetHeight = targetSize.height
        val targetWidth = targetSize.width
        val sizeDesc = if (originalSize) "原尺寸" else "${targetWidth}x${targetHeight}"
        // A session is reused only when its path equals the stripped request path; otherwise a
        // fresh retriever is built and owned by this call.
        val reusable = reporter?.takeIf { it.path == CacheUtils.stripFilePrefix(safePath) }
        Logger2.log(
            4,
            "NativeRetrieverFrameStrategy",
            LogFormatter2.start("Native 取帧开始 path=", safePath, " time=", timeSec)
                .append("ms 输出=")
                .append(sizeDesc)
                .append(" sessionReuse=")
                .append(reusable != null)
                .toString()
        )
        // Only a retriever created here is released; a reused session keeps its own.
        var created: YqMediaMetadataRetriever? = null
        try {
            val retriever: YqMediaMetadataRetriever
            if (reusable != null) {
                retriever = reusable.openNativeRetriever()
            } else {
                retriever = YqMediaMetadataRetriever()
                created = retriever
                // HTTP sources are passed to d together with a fixed browser-style User-Agent
                // header; all other paths go to setDataSource.
                if (CacheUtils.isHttpUrl(safePath)) {
                    val headers: Map<String, String> = mapOf(
                        "User-Agent" to "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36"
                    )
                    retriever.d(safePath, headers)
                } else {
                    retriever.setDataSource(safePath)
                }
            }
            // request.time is logged as milliseconds, so multiplying by 1000 gives microseconds,
            // e.g. 1500 becomes 1500000.
            val timeUs = timeSec * 1000L
            // c receives the target size only when both sides are positive and original size is
            // off; zero, negative or -1 sizes fall through to a, which gets the time alone.
            val bitmap = if (
                !originalSize && targetWidth > 0 && targetHeight > 0
            ) {
                retriever.c(targetWidth, targetHeight, timeUs)
            } else {
                retriever.a(timeUs)
            }
            if (bitmap == null) {
                Logger2.log(
                    5,
                    "NativeRetrieverFrameStrategy",
                    "Native 取帧为空 path=$safePath time=${timeSec}ms"
                )
                // A null frame returns false before any file is opened, and only a reused session
                // is told, with reason empty_frame.
                reusable?.invalidateNative("empty_frame")
                return false
            }
            // Success is whatever CacheUtils.isCachedFile reports for outputPath after writing;
            // any throw while opening the stream or compressing counts as failure.
            val success = try {
                // A .png suffix in any letter case selects PNG at quality 100; every other path,
                // such as frame.jpg or one with no extension, is written as JPEG at 88.
                val isPng = outputPath.endsWith(".png", ignoreCase = true)
                val format = if (isPng) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                val quality = if (isPng) 100 else 88
                FileOutputStream(outputPath).use { outputFile ->
                    bitmap.compress(format, quality, outputFile)
                }
                CacheUtils.isCachedFile(outputPath)
            } catch (e: Throwable) {
                false
            }
            try {
                if (success) {
                    Logger2.log(
                        4,
                        "NativeRetrieverFrameStrategy",
                        "Native 取帧成功 path=$safePath time=${timeSec}ms out=$outputPath"
                    )
                } else {
                    Logger2.log(
                        5,
                        "NativeRetrieverFrameStrategy",
                        "Native 取帧写入失败 path=$safePath time=${timeSec}ms"
                    )
                    reusable?.invalidateNative("write_fail")
                }
            } finally {
                // Recycling in finally frees the bitmap even if logging or invalidation throws,
                // and only after compress has finished with it.
                bitmap.recycle()
            }
            return success
        } catch (t: Throwable) {
            // Errors from setup, decoding or a borrowed session end here. They are logged with
            // their message, reported to a reused session by exception class name, and turned into
            // false.
            Logger2.log(
                5,
                "NativeRetrieverFrameStrategy",
                "Native 取帧失败 path=$safePath time=${timeSec}ms msg=${t.message}"
            )
            reusable?.invalidateNative("exception:${t.javaClass.simpleName}")
            return false
        } finally {
            // runCatching keeps a release error from replacing the returned value; this runs on
            // every exit, including the early empty-frame return.
            runCatching { created?.release() }
        }
    }

    /**
     * This is the same flow with the platform retriever, and failures are reported through
     * invalidateSystem.
     */
    private suspend fun runSystem(): Boolean {
        val safePath = CacheUtils.stripFilePrefix(request.path)
        val timeSec = request.time
        val originalSize = options.keepOriginalSize
        val sizeValue = when {
            originalSize -> FrameSize(-1, -1)
            options.resizeMode == ResizeMode.LOOSE && options.width == null -> FrameSize(-1, -1)
            else -> {
                val w = options.width ?: request.width ?: 640
                val h = options.height ?: request.height ?: 480
                FrameSize(w, h)
            }
        }
        val reusable = reporter?.takeIf { it.path == CacheUtils.stripFilePrefix(safePath) }
        val targetWidth = sizeValue.width
        val targetHeight = sizeValue.height
        Logger2.log(
            4,
            "SystemAvFrameStrategy",
            LogFormatter2.start("系统取帧开始 path=", safePath, " time=", timeSec)
                .append("ms out=")
                .append(targetWidth)
                .append("x")
                .append(targetHeight)
                .append(" sessionReuse=")
                .append(reusable != null)
                .toString()
        )
        // Only a retriever created here is released; a reused session keeps its own.
        var created: MediaMetadataRetriever? = null
        try {
            val retriever: MediaMetadataRetriever
            if (reusable != null) {
                retriever = reusable.openSystemRetriever()
            } else {
                retriever = MediaMetadataRetriever()
                created = retriever
                if (CacheUtils.isHttpUrl(safePath)) {
                    val headers: Map<String, String> = mapOf(
                        "User-Agent" to "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36"
                    )
                    // The platform retriever takes the headers directly, so HTTP sources carry the
                    // same User-Agent as in the native flow.
                    retriever.setDataSource(safePath, headers)
                } else {
                    retriever.setDataSource(safePath)
                }
            }
            val timeUs = timeSec * 1000L
            val bitmap = if (!originalSize && targetWidth > 0 && targetHeight > 0) {
                // On API 27 and above, PlayerMediaUtils.getScaledFrame is given the target size.
                // Older devices take the nearest sync frame at full size and ignore the target.
                if (Build.VERSION.SDK_INT >= 27) {
                    PlayerMediaUtils.getScaledFrame(
                        retriever,
                        timeUs,
                        targetWidth,
                        targetHeight
                    )
                } else {
                    retriever.getFrameAtTime(
                        timeUs,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                }
            } else {
                // Original size or a non-positive target uses getFrameAtTime with
                // OPTION_CLOSEST_SYNC, which returns the sync frame nearest the time.
                retriever.getFrameAtTime(
                    timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
            }
            if (bitmap == null) {
                Logger2.log(
                    5,
                    "SystemAvFrameStrategy",
                    "系统取帧为空 path=$safePath time=${timeSec}ms"
                )
                reusable?.invalidateSystem("empty_frame")
                return false
            }
            val success = try {
                val isPng = outputPath.endsWith(".png", ignoreCase = true)
                val format = if (isPng) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }
                val quality = if (isPng) 100 else 88
                FileOutputStream(outputPath).use { outputFile ->
                    bitmap.compress(format, quality, outputFile)
                }
                CacheUtils.isCachedFile(outputPath)
            } catch (e: Throwable) {
                false
            }
            try {
                if (success) {
                    Logger2.log(
                        4,
                        "SystemAvFrameStrategy",
                        "系统取帧成功 path=$safePath time=${timeSec}ms out=$outputPath"
                    )
                } else {
                    Logger2.log(
                        5,
                        "SystemAvFrameStrategy",
                        "系统取帧写入失败 path=$safePath time=${timeSec}ms"
                    )
                    reusable?.invalidateSystem("write_fail")
                }
            } finally {
                bitmap.recycle()
            }
            return success
        } catch (t: Throwable) {
            Logger2.log(
                5,
                "SystemAvFrameStrategy",
                "系统取帧失败 path=$safePath time=${timeSec}ms msg=${t.message}"
            )
            reusable?.invalidateSystem("exception:${t.javaClass.simpleName}")
            return false
        } finally {
            runCatching { created?.release() }
        }
    }
}
