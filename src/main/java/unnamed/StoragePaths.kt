package unnamed

import android.content.Context
import java.io.File

/** Where files live relative to the app. */
object StoragePaths {
    /** True for paths inside the app's own internal or external folders. */
    @JvmStatic
    fun isAppPrivate(context: Context, path: String): Boolean {
        val roots = listOfNotNull(context.filesDir?.parentFile, context.getExternalFilesDir(null)?.parentFile)
        val canonical = File(path).absolutePath
        return roots.any { canonical.startsWith(it.absolutePath + File.separator) }
    }
}
