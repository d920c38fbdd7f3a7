package unnamed

import android.util.Log

/** Device event line (CGI errors and the like) for the diag log. */
object DebugEventLog {
    @JvmStatic
    fun add(event: String) {
        Log.w("DebugEventLog", event)
    }
}
