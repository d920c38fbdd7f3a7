/*
 * Streams an HTTP resource into a partial file, appending to bytes already on disk by sending a
 * Range request, then renames the finished file to fileName. Each pass of the loop in invoke
 * builds a new request from the file's current length, so deleting the file and continuing turns
 * the next pass into a full download. Two flags allow one such restart after a 416 and one after a
 * plain 200 answer to a ranged request. Cancellation is checked before the request, after the
 * response arrives and before every buffer read, and progress goes to onProgress scaled to 0–90.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.Request

/**
 * Downloads url into targetFile, resuming from the file's current length with a Range header. On
 * success the file is renamed to fileName in the same directory. Returns DownloadCancelled when
 * stopped (cancelCheck() true or the coroutine cancelled) DownloadCancelled, otherwise DownloadFailure
 * or DownloadSuccess.
 */
class RangeDownloadCoroutine(
    private val targetFile: File,
    private val cancelCheck: () -> Boolean,
    private val url: String,
    private val client: FileCopier,
    private val fileName: String,
    private val expectedSize: Long?,
    private val onProgress: suspend (Int, Long, String) -> Unit
) {

    /**
     * Every path ends in a result: request errors go through handleDownloadError,
     * CancellationException becomes DownloadCancelled, and any other exception, including one from
     * opening the output stream, is logged and becomes DownloadFailure.
     */
    suspend operator fun invoke(scope: CoroutineScope): DownloadResult {
        targetFile.parentFile?.mkdirs()
        val progressFormatter = ProgressTextFormatter(0)
        progressFormatter.lastValue = -1L
        // Each flag permits exactly one restart for its case, so the loop cannot spin forever on a
        // server that keeps answering the same way.
        var rangeRetried = false
        var fullDownloadRetried = false

        try {
            while (true) {
                if (cancelCheck() || !scope.isActive) {
                    return DownloadCancelled
                }
                val existingBytes = if (targetFile.isFile) targetFile.length() else 0L

                val request = Request.Builder().apply {
                    url(this@RangeDownloadCoroutine.url)
                    if (existingBytes > 0L) {
                        val rangeHeader = buildString {
                            // With 1500 bytes already on disk this yields "bytes=1500-", asking
                            // for byte 1500 through the end of the resource.
                            append("bytes=").append(existingBytes).append("-")
                        }
                        header("Range", rangeHeader)
                    }
                }

                val call = client.httpClient.newCall(request.build())

                val response = try {
                    call.execute()
                } catch (error: Exception) {
                    return handleDownloadError(error)
                }

                if (cancelCheck() || !scope.isActive) {
                    response.close()
                    return DownloadCancelled
                }
                val code = response.code
                // A 416 means the server cannot serve the requested offset, for example when the
                // local file is already as long as the remote one; the file is dropped and the
                // next pass asks for everything, and a second 416 gives up.
                if (code == 416) {
                    response.close()
                    if (rangeRetried) {
                        Logger2.log(
                            5, "HttpRangeDownload",
                            "Range 无效 (416) 重试仍失败 name=$fileName downloaded=$existingBytes"
                        )
                        return DownloadFailure("Range 无效 (416)", null)
                    }
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    rangeRetried = true
                    continue
                }
                if (!response.isSuccessful) {
                    val status = "HTTP $code"
                    Logger2.log(
                        5, "HttpRangeDownload",
                        "$status name=$fileName downloaded=$existingBytes url=$url"
                    )
                    response.close()
                    return DownloadFailure(status, null)
                }
                // The server ignored the Range header: drop the partial file and download it whole
                if (existingBytes > 0L && code == 200) {
                    response.close()
                    // After the earlier deletion existingBytes is normally 0, so this is reached
                    // only if the partial file still holds bytes on the second pass.
                    if (fullDownloadRetried) {
                        Logger2.log(Log.WARN, "HttpRangeDownload", "设备忽略 Range，全量重试仍失败 name=$fileName")
                        return DownloadFailure("设备忽略 Range", null)
                    }
                    Logger2.log(Log.DEBUG, "HttpRangeDownload", "设备返回 200，清除断点后改为全量下载")
                    if (targetFile.exists()) {
                        targetFile.delete()
                    }
                    fullDownloadRetried = true
                    continue
                }

                val body = response.body!!
                val totalBytes = FileCopier.resolveTotalSize(response, existingBytes, expectedSize)
                val input = body.source().inputStream()
                val output = try {
                    // Append mode keeps the resumed bytes in front of the new ones; with no
                    // existing bytes the file is truncated and written from the start.
                    FileOutputStream(targetFile, existingBytes > 0L)
                } catch (error: Exception) {
                    // The response is closed here because the read loop's cleanup has not been
                    // entered yet; the rethrow lands in the outer catch.
                    response.close()
                    throw error
                }
                var downloaded = existingBytes
                var completed = false
                try {
                    val buffer = ByteArray(1048576)
                    var lastPercent = -1
                    while (true) {
                        // Cancelling the call aborts the network read, and leaving with completed
                        // still false makes the method return DownloadCancelled below.
                        if (cancelCheck() || !scope.isActive) {
                            call.cancel()
                            break
                        }
                        val read = input.read(buffer)
                        if (read <= 0) {
                            completed = true
                            break
                        }
                        output.write(buffer, 0, read)
                        output.flush()
                        downloaded += read.toLong()
                        // The resolved size wins, then a positive expectedSize, otherwise -1 marks
                        // the total as unknown.
                        val total = if (totalBytes > 0L) {
                            totalBytes
                        } else if (expectedSize != null && expectedSize > 0L) {
                            expectedSize
                        } else {
                            -1L
                        }
                        // For example 30 MiB of 60 MiB gives 50; with an unknown total the
                        // percentage stays fixed at 50.
                        val percent = if (total > 0L) {
                            (100L * downloaded / total).toInt().coerceIn(0, 100)
                        } else {
                            50
                        }
                        // The download itself covers the first 90 percent of the progress
                        val scaled = (percent * 90 / 100).coerceIn(0, 90)
                        // The callback fires only when the scaled value changes, not for every 1
                        // MiB buffer read.
                        if (scaled != lastPercent) {
                            val progressText = progressFormatter.format(downloaded)
                            onProgress.invoke(scaled, downloaded, progressText)
                            lastPercent = scaled
                        }
                    }
                } catch (error: Throwable) {
                    // Streams are closed before the rethrow so the outer catch can report the
                    // failure without leaking the connection or file handle.
                    output.close()
                    body.close()
                    response.close()
                    throw error
                }
                output.close()
                body.close()
                response.close()
                if (!completed) {
                    return DownloadCancelled
                }

                val parentFile = targetFile.parentFile
                var finalFile: File?
                if (parentFile != null) {
                    finalFile = File(parentFile, fileName)
                    // A file that already has the final name is removed first, so the rename has a
                    // free target.
                    if (finalFile.exists()) {
                        finalFile.delete()
                    }
                    if (!targetFile.renameTo(finalFile)) {
                        finalFile = null
                    }
                } else {
                    finalFile = null
                }
                // On failure the partial file is left in place, so a later call resumes from its
                // length.
                if (finalFile == null) {
                    Logger2.log(
                        5, "HttpRangeDownload",
                        "临时文件收尾失败 name=$fileName partExists=${targetFile.exists()} partLen=${targetFile.length()}"
                    )
                    return DownloadFailure("临时文件收尾失败", null)
                }
                return DownloadSuccess(finalFile)
            }
        } catch (error: CancellationException) {
            return DownloadCancelled
        } catch (error: Exception) {
            val causeName = error::class.java.simpleName
            Logger2.logError(
                "下载异常 name=$fileName cause=$causeName: ${error.message}",
                "HttpRangeDownload",
                error
            )
            return DownloadFailure(error.message ?: "download error", error)
        }
    }

    /**
     * A CancellationException is rethrown so the outer catch in invoke turns it into
     * DownloadCancelled; any other error is logged with the name, URL and exception class and
     * returned as a failure carrying the cause.
     */
    private fun handleDownloadError(error: Exception): DownloadResult {
        if (error is CancellationException) {
            throw error
        }
        val causeName = error::class.java.simpleName
        val message = error.message
        val logMsg = buildString {
            append("网络请求失败 name=").append(fileName)
            append(" url=").append(url)
            append(" cause=").append(causeName)
            append(": ").append(message)
        }
        Logger2.logWarning(logMsg, error, "HttpRangeDownload")
        return DownloadFailure("网络请求失败", error)
    }
}
