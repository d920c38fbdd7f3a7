package unnamed

import android.content.Context
import java.io.File

/** Hand-off of an exported file. */
object DataSource {
    /** Opens the share sheet for the file at [path]; false when nothing was shared. */
    @JvmStatic
    fun launchShare(context: Context, path: String): Boolean = AppUtils2.shareFiles(context, listOf(File(path)))
}
