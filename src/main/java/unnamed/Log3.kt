package unnamed

import android.util.Log

/** Connect-layer logger over android.util.Log: (priority, tag, msg) and error (tag, msg, throwable). */
object Log3 {
    @JvmStatic
    fun log(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }
}
