/*
 * Forwards every call to Logger, giving app code shorter entry points with fixed priorities or
 * tags. debug and logTagged both log at DEBUG, and info logs at INFO. logError and
 * report(Throwable) log at ERROR under the tag "App". debug, info, logTagged and error take the
 * message before the tag, unlike the priority-first log overloads.
 */
package unnamed;

import android.util.Log;

/**
 * Logging calls of the app's pages and services, written through {@link Logger}.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void log(int priority, String tag, String message) {
        Logger.log(priority, tag, message);
    }

    public static void log(int priority, String tag, Throwable error) {
        Logger.log(priority, tag, error);
    }

    public static void debug(String message, String tag) {
        Logger.log(Log.DEBUG, tag, message);
    }

    public static void info(String message, String tag) {
        Logger.log(Log.INFO, tag, message);
    }

    public static void logTagged(String message, String tag) {
        Logger.log(Log.DEBUG, tag, message);
    }

    public static void error(String message, String tag, Throwable error) {
        Logger.error(message, tag, error);
    }

    public static void logError(Throwable error) {
        Logger.log(Log.ERROR, "App", error);
    }

    /** Tells the user a short message. */
    public static void report(String message) {
        Logger.notice(message);
    }

    public static void report(Throwable error) {
        Logger.log(Log.ERROR, "App", error);
    }
}
