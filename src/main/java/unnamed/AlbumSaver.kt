/*
 * Saves media files into a DCIM folder named after the app. insert writes through MediaStore using
 * a relative path and returns the new uri. copyVideo and copyImage copy the file straight into the
 * public DCIM directory and ask for a media scan.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

/** Puts exported photos and videos into the system album (DCIM/<app name>). */
object AlbumSaver {
    /**
     * A blank app name falls back to the package name.
     */
    @JvmStatic
    fun albumName(application: Application): String = AppUtils.getAppName().ifBlank { application.packageName }

    /** The album folder below DCIM; photos and videos share it. */
    @JvmStatic
    fun albumDir(albumName: String, isVideo: Boolean): String = albumName

    /** Inserts source into MediaStore (API 29+) and returns its uri, or null on failure. */
    @JvmStatic
    fun insert(application: Application, source: File, isVideo: Boolean, displayName: String, albumDir: String): Uri? {
        val resolver = application.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            // For example, an albumDir of Cam gives the relative path DCIM/Cam.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + albumDir)
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            // A null output stream returns null. A copy exception is caught below, and the
            // inserted row is deleted there.
            resolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } } ?: return null
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    @JvmStatic
    fun copyVideo(file: File): File? = copyInto(Environment.DIRECTORY_DCIM, file)

    @JvmStatic
    fun copyImage(file: File): File? = copyInto(Environment.DIRECTORY_DCIM, file)

    private fun copyInto(type: String, file: File): File? {
        // Photos and videos both go to DCIM/<album name>, and the target keeps the source file's
        // name.
        val dir = File(Environment.getExternalStoragePublicDirectory(type), albumName(AppHolder.application))
        val target = File(dir, file.name)
        // The media scan is requested only after a successful copy. A failed copy returns null.
        return if (FileUtils.copy(file, target)) target.also { FileUtils.notifySystemToScan(it) } else null
    }
}
