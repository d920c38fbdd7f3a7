package unnamed

import java.io.Closeable

/** Stream helpers. */
object IoUtils {
    /** Closes closeable, ignoring a null and any failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
