package logging

import android.content.Context
import android.util.Log

/** Writes the app's error reports to the Android log. */
class LogManager private constructor(val context: Context) {

    fun writeLog(level: String, tag: String?, msg: String?, t: Throwable?) {
        val priority = when (level) {
            "E" -> Log.ERROR
            "W" -> Log.WARN
            "I" -> Log.INFO
            else -> Log.DEBUG
        }
        Log.println(priority, tag ?: "LogManager", msg + if (t != null) "\n" + Log.getStackTraceString(t) else "")
    }

    /** Writes an error report whose tag is the class of its source. */
    fun report(level: String, source: Any, msg: String? = null, e: Throwable? = null) {
        writeLog(level, source.javaClass.simpleName, msg, e)
    }

    companion object {
        @Volatile
        private var instance: LogManager? = null

        @Synchronized
        fun getInstance(context: Context): LogManager =
            instance ?: LogManager(context.applicationContext ?: context).also { instance = it }
    }
}
