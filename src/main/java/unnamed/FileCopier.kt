package unnamed

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Transfers of the download service: download() fetches a dashcam file over HTTP (resuming with a
 * Range request, progress 0..90), copyToTarget() copies it to its final place (progress 90..100).
 * Both stop when canContinue() turns false.
 */
class FileCopier {
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    suspend fun download(
        targetFile: File,
        canContinue: () -> Boolean,
        url: String,
        fileName: String,
        expectedSize: Long?,
        onProgress: suspend (Int, Long) -> Unit,
    ): DownloadResult = coroutineScope {
        RangeDownloadCoroutine(targetFile, { !canContinue() }, url, this@FileCopier, fileName, expectedSize) { percent, bytes, _ ->
            onProgress(percent, bytes)
        }.invoke(this)
    }

    suspend fun copyToTarget(
        source: File,
        target: File,
        canContinue: () -> Boolean,
        progressReporter: DownloadProgressLambda,
    ): DownloadResult =
        CacheToAlbumCopy(target, source, progressReporter, { !canContinue() }).invoke()

    companion object {
        /** Full size of the file: the partial length plus a 206 reply's body, else the body's length; -1 if unknown. */
        fun resolveTotalSize(response: Response, existingBytes: Long, expectedSize: Long?): Long {
            val length = response.body?.contentLength() ?: -1L
            return when {
                length > 0L && response.code == 206 -> existingBytes + length
                length > 0L -> length
                expectedSize != null && expectedSize > 0L -> expectedSize
                else -> -1L
            }
        }
    }
}
