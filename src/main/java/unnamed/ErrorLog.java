/*
 * Routes warning and error lines to Logger: report joins prefix and message and passes the
 * throwable on, and warnWithCause puts the cause's stack trace text on a new line after the
 * message.
 */
package unnamed;

import android.util.Log;

/**
 * Warning and error lines of the library-derived code.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void report(String prefix, String message, Throwable error, String tag) {
        Logger.error(prefix + message, tag, error);
    }

    public static void warn(String tag, String message) {
        Logger.log(Log.WARN, tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Logger.log(Log.WARN, tag, message + '\n' + Log.getStackTraceString(cause));
    }

    public static void write(String tag, String message) {
        Logger.log(Log.ERROR, tag, message);
    }
}
