package unnamed

import android.util.Log

/** Ends a log line built in a StringBuilder with a suffix and logs it. */
object LogBuilder {
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, suffix: String?, tag: String, priority: Int) {
        builder.append(suffix)
        Log.println(priority, tag, builder.toString())
    }
}
