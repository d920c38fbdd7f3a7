/*
 * Picks the directory the diagnostic log is written to, from the config's storage mode and
 * relative path.
 */
package unnamed

import android.content.Context
import com.lornenex.diaglog.config.DiagLogConfig
import java.io.File

object DbChanges {
    /** The diagnostic log's directory: the storage mode's base directory + the config's rootRelativePath. */
    @JvmStatic
    fun resolveLogDir(context: Context, config: DiagLogConfig): File {
        val base = when (config.storageMode) {
            StorageMode.INTERNAL_CACHE -> context.cacheDir
            // getExternalFilesDir can return null when shared storage is unavailable, so the cache
            // directory is used instead; CUSTOM also falls back to it when no directory is set.
            StorageMode.EXTERNAL_APP_FILES -> context.getExternalFilesDir(null) ?: context.cacheDir
            StorageMode.CUSTOM -> config.customStorageDir ?: context.cacheDir
        }
        return File(base, config.rootRelativePath)
    }
}
