/*
 * Every method ends in one log(priority, tag, msg, tr) that joins the message with any stack trace
 * and writes one Logcat line, with App as the tag when none is given. The many named forms let
 * callers with different argument orders reach that same path. @JvmOverloads also creates Java
 * versions without the Throwable.
 */
package unnamed

import android.util.Log

/**
 * App-wide logger over android.util.Log (the diag log session collects logcat). The named forms
 * differ only in level; message-first forms take (msg, tag), priority forms (priority, tag, msg).
 */
object Logger2 {

    private const val DEFAULT_TAG = "App"

    @JvmStatic
    @JvmOverloads
    fun log(priority: Int, tag: String?, msg: String?, tr: Throwable? = null) {
        // A null msg becomes an empty string; with a throwable the trace follows on its own line,
        // e.g. msg "load failed" gives "load failed", a newline, then the trace.
        val text = if (tr == null) msg.orEmpty() else msg.orEmpty() + "\n" + Log.getStackTraceString(tr)
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    /**
     * Uses the throwable's own message as the text, so it appears once alone and again at the top
     * of the stack trace; a null throwable writes an empty line.
     */
    @JvmStatic
    fun log(priority: Int, tag: String?, tr: Throwable?) = log(priority, tag, tr?.message, tr)

    /**
     * Logs at DEBUG with the message first and the tag second, the reverse of the String form of
     * logTagged.
     */
    @JvmStatic
    fun log(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    @JvmOverloads
    fun b(priority: Int, tag: String?, msg: String?, tr: Throwable? = null) = log(priority, tag, msg, tr)

    @JvmStatic
    fun println(priority: Int, tag: String?, msg: String?) = log(priority, tag, msg)

    /**
     * Logs a throwable at DEBUG under App, while print(tr), error(tr), logError(tr) and
     * logThrowable(tr) log one at ERROR.
     */
    @JvmStatic
    fun d(tr: Throwable?) = log(Log.DEBUG, DEFAULT_TAG, tr)

    @JvmStatic
    fun debug(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tr: Throwable?) = log(Log.DEBUG, DEFAULT_TAG, tr)

    @JvmStatic
    fun logD(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logEvent(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logMessage(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logWithTag(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun trace(msg: String?, tag: String?) = log(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun record(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun write(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun print(msg: String?) = log(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun print(msg: String?, tag: String?) = log(Log.DEBUG, tag, msg)

    /**
     * The two String forms of print log at DEBUG; this Throwable form logs at ERROR.
     */
    @JvmStatic
    fun print(tr: Throwable?) = log(Log.ERROR, DEFAULT_TAG, tr)

    @JvmStatic
    fun logTagged(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg)

    /**
     * The String form of logTagged logs at DEBUG; this Throwable form logs at ERROR.
     */
    @JvmStatic
    fun logTagged(tag: String?, tr: Throwable?) = log(Log.ERROR, tag, tr)

    @JvmStatic
    @JvmOverloads
    fun info(msg: String?, tag: String?, tr: Throwable? = null) = log(Log.INFO, tag, msg, tr)

    @JvmStatic
    fun notice(msg: String?, tag: String?) = log(Log.INFO, tag, msg)

    @JvmStatic
    fun warn(msg: String?, tag: String?) = log(Log.WARN, tag, msg)

    @JvmStatic
    fun logWarning(msg: String?, tr: Throwable?, tag: String?) = log(Log.WARN, tag, msg, tr)

    @JvmStatic
    fun error(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

    /**
     * Same level and output as error(msg, tag, tr); only the order differs, with the throwable
     * second and the tag last.
     */
    @JvmStatic
    fun error(message: String?, throwable: Throwable?, logTag: String?) = log(Log.ERROR, logTag, message, throwable)

    /**
     * With two Strings the tag comes first here, while debug, warn and most other named forms take
     * the message first; swapping them puts the message in the tag slot.
     */
    @JvmStatic
    fun error(tag: String?, msg: String?) = log(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, tr: Throwable?) = log(Log.ERROR, tag, tr)

    @JvmStatic
    fun error(tr: Throwable?) = log(Log.ERROR, DEFAULT_TAG, tr)

    @JvmStatic
    fun errorWithCause(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun f(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun logFailure(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun logError(tr: Throwable?) = log(Log.ERROR, DEFAULT_TAG, tr)

    @JvmStatic
    fun logError(tag: String?, tr: Throwable?) = log(Log.ERROR, tag, tr)

    @JvmStatic
    fun logError(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun logThrowable(tr: Throwable?) = log(Log.ERROR, DEFAULT_TAG, tr)

    @JvmStatic
    fun logThrowable(msg: String?, tag: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)
}
