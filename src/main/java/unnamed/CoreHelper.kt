package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Thumbnail-name and session policies (the POLICY_ constants), plus helpers of the player export
 * and the download queue.
 */
class CoreHelper private constructor(@JvmField val kind: Int) {
    /** The command-id family's thumbnail address of a file: its URL with cmd 4001. */
    fun getThumbnailName(url: String): String = if (url.contains('?')) url else "$url?custom=1&cmd=4001"

    companion object {
        @JvmField
        val POLICY_TEN = CoreHelper(10)

        @JvmField
        val POLICY_SIXTEEN = CoreHelper(16)

        @JvmField
        val POLICY_TWENTY_NINE = CoreHelper(29)

        private val client by lazy { OkHttpClient() }

        /** A cache file name from the source's last path part, or from the title when it has none. */
        @JvmStatic
        fun sanitizeFileName(source: String, title: String?): String {
            val base = source.substringBefore('?').substringAfterLast('/').ifBlank { title ?: "clip" }
            return base.replace(Regex("[^A-Za-z0-9._-]"), "_")
        }

        @JvmStatic
        fun cachePrefetchFile(cacheDir: File, name: String): File =
            File(File(cacheDir, "prefetch"), name).also { it.parentFile?.mkdirs() }

        /** A stored flag of the app's store "app_preferences", where the pages write them. */
        @JvmStatic
        fun getPreferenceBool(mode: Int, key: String, defaultValue: Boolean): Boolean =
            AppPreferences.of("app_preferences").decodeBool(key, defaultValue)

        /** Drops download work left from an earlier session: the download service is told to shut down. */
        @JvmStatic
        fun purgeDownloadQueue(app: Application) {
            try {
                app.startService(
                    Intent(app, DeviceFileDownloadService::class.java).setAction("com.lornenex.ucam.device.download.SHUTDOWN")
                )
            } catch (e: IllegalStateException) {
                // Background start not allowed: the service is not running, so nothing to purge.
                Logger.log(5, "CoreHelper", "purgeDownloadQueue: " + e.message)
            }
        }

        /**
         * Downloads url into the prefetch cache file name (kept when already complete) and returns
         * its path; progress, when it is a (done, total) function, hears each chunk.
         */
        @JvmStatic
        suspend fun prefetchOnlineClip(activity: Activity, url: String, name: String, expectedSize: Long?, progress: Any?): String =
            withContext(Dispatchers.IO) {
                val target = cachePrefetchFile(activity.cacheDir, name)
                if (target.isFile && target.length() > 0L) return@withContext target.absolutePath
                val part = File(target.path + ".part")
                client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IllegalStateException("HTTP ${resp.code} for $url")
                    val body = resp.body ?: throw IllegalStateException("empty body for $url")
                    val total = body.contentLength().takeIf { it > 0 } ?: expectedSize
                    @Suppress("UNCHECKED_CAST")
                    val listener = progress as? (Long, Long?) -> Unit
                    body.byteStream().use { input ->
                        part.outputStream().use { out ->
                            val buffer = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                listener?.invoke(done, total)
                            }
                        }
                    }
                }
                if (!part.renameTo(target)) throw IllegalStateException("cannot keep $target")
                target.absolutePath
            }

        /** Offers the file to other apps; false when it is missing or nothing can take it. */
        @JvmStatic
        fun sharePlayerFile(activity: Activity, path: String): Boolean {
            val file = File(path)
            if (!file.isFile) return false
            return try {
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
                val type = if (path.endsWith(".jpg", true) || path.endsWith(".png", true)) "image/*" else "video/*"
                val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(send, null))
                true
            } catch (e: Exception) {
                Logger.error("share failed: " + e.message, "PlayerExportHelper", e)
                false
            }
        }
    }
}
