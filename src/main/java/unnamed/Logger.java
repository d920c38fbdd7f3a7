/*
 * Writes Logcat lines through one central log(priority, tag, message) that every other logging
 * method ends in, and shows toast notices through ToastUtils. Error forms with a Throwable put its
 * stack trace on a new line after the message. Parameter orders differ: d, e and the two-argument
 * error take the tag first, while debug, trace, info and the three-argument error take the message
 * first.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

/**
 * The app's logger: Logcat lines by priority and tag, plus short notices shown to the user.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(int priority, String tag, String message) {
        // A null tag becomes App and a null message becomes the text null, so neither null reaches
        // Log.println.
        Log.println(priority, tag == null ? "App" : tag, message == null ? "null" : message);
    }

    public static void log(int priority, String tag, Throwable error) {
        log(priority, tag, Log.getStackTraceString(error));
    }

    public static void d(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        // Log.getStackTraceString returns an empty string for a null Throwable, so a null error
        // leaves the message followed by a bare newline.
        log(Log.ERROR, tag, message + '\n' + Log.getStackTraceString(error));
    }

    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void debug(String message, String tag) {
        log(Log.DEBUG, tag, message);
    }

    public static void trace(String message, String tag) {
        log(Log.VERBOSE, tag, message);
    }

    public static void info(String message, String tag) {
        log(Log.INFO, tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void error(String message, String tag, Throwable error) {
        log(Log.ERROR, tag, message + '\n' + Log.getStackTraceString(error));
    }

    public static void errorWithCause(String message, String tag, Throwable cause) {
        error(message, tag, cause);
    }

    public static void logThrowable(int priority, String tag, Throwable error) {
        log(priority, tag, error);
    }

    /** Logs prefix + value at the given priority. */
    public static void logFlag(String prefix, int priority, String tag, Object value) {
        log(priority, tag, prefix + value);
    }

    /** Shows a short notice to the user. */
    public static void notice(String message) {
        // Shown for the short toast duration; unlike the other methods, nothing goes to Logcat.
        ToastUtils.showShort(message);
    }
}
