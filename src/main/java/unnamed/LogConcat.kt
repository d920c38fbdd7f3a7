package unnamed

import android.util.Log

/** Logs a prefix and a value as one line. */
object LogConcat {
    @JvmStatic
    fun log(priority: Int, prefix: String, value: Any?, tag: String) {
        Log.println(priority, tag, prefix + value)
    }
}
