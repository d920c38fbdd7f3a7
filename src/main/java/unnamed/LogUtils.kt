package unnamed

import android.util.Log

/** Error log line made of a prefix and a detail (e.g. an exception message). */
object LogUtils {
    @JvmStatic
    fun error(prefix: String, detail: String?, tr: Throwable?, tag: String) {
        Log.e(tag, prefix + detail, tr)
    }
}
