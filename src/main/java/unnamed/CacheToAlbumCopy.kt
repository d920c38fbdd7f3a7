/*
 * Copies a finished cache file into the destination file in 1 MiB chunks, reporting progress from
 * 90 to 100 and returning a DownloadResult. Before each chunk it polls the supplied checker and
 * whether the coroutine is still active; if either says to stop, it deletes the partial
 * destination and returns DownloadCancelled. On success it deletes the cache file and wraps the
 * destination in DownloadSuccess; on an exception it deletes the destination and returns
 * cancellation or failure.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

private const val TAG = "HttpRangeDownload"

/**
 * 将缓存文件复制到相册目录
 */
class CacheToAlbumCopy(
    private val destFile: File,
    private val cacheFile: File,
    private val progressReporter: DownloadProgressLambda,
    private val checker: () -> Boolean
) {
    suspend operator fun invoke(): DownloadResult {
        destFile.parentFile?.mkdirs()
        val totalSize = cacheFile.length()
        // A missing cache file also reports length 0, so it fails here before the destination is
        // opened.
        if (totalSize <= 0) {
            Logger2.log(Log.WARN, TAG, "缓存文件长度为 0 path=${cacheFile.absolutePath}")
            return DownloadFailure("缓存文件长度为 0", null)
        }

        // The copy phase starts at 90, and 90 is reported once before the first read.
        val startPercent = 90
        return try {
            progressReporter
                .invoke(startPercent, true)
            FileInputStream(cacheFile).use { inStream ->
                FileOutputStream(destFile).use { out ->
                    val buffer = ByteArray(1024 * 1024)
                    var copied = 0L
                    var lastReported = -1
                    while (true) {
                        // Stopping is polled before every 1 MiB read; returning here removes
                        // the partial destination and keeps the cache.
                        if (checker.invoke()) {
                            out.close()
                            destFile.delete()
                            return DownloadCancelled
                        }
                        if (!coroutineContext.isActive) {
                            out.close()
                            destFile.delete()
                            return DownloadCancelled
                        }
                        val read = inStream.read(buffer)
                        if (read <= 0) break
                        out.write(buffer, 0, read)
                        copied += read
                        // 复制进度映射到 startPercent..100 区间
                        val progress = (
                            startPercent + (((100 - startPercent) * (
                                ((copied * 100) / totalSize).toInt()
                            ).coerceIn(0, 100)) / 100)
                        ).coerceIn(startPercent, 100)
                        // For example, with 4 MiB total and 1 MiB copied, the file percentage is
                        // 25 and progress is 90 + 250/100 = 92. Integer division lets several
                        // chunks share a value, so only changes are reported.
                        if (progress != lastReported) {
                            progressReporter
                                .invoke(progress, true)
                            lastReported = progress
                        }
                    }
                }
            }
            // The cache is removed only after both streams are closed and the loop ends normally.
            // A failed delete is logged and ignored.
            if (!cacheFile.delete()) {
                Logger2.log(Log.DEBUG, TAG, "缓存文件删除失败，可忽略")
            }
            DownloadSuccess(destFile)
        } catch (e: CancellationException) {
            destFile.delete()
            DownloadCancelled
        } catch (e: Exception) {
            destFile.delete()
            Logger2.error("复制到相册目录失败 dest=${destFile.absolutePath}", TAG, e)
            DownloadFailure("复制到相册目录失败", e)
        }
    }
}
