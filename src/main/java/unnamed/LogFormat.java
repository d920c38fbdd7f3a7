/*
 * Builds log messages from a prefix and up to two values, and hands finished lines to Logger at a
 * chosen priority or as errors with a stack trace. The string builders only concatenate. The log
 * methods concatenate first and then call Logger.log or Logger.error, so null handling for tag and
 * message comes from Logger.
 */
package unnamed;

/**
 * Log message builders for two values and failure lines.
 */
public final class LogFormat {
    private LogFormat() {
    }

    /** prefix + a + middle + b + suffix. */
    public static String twoIntsWithSuffix(Object a, Object b, String prefix, String middle, String suffix) {
        return prefix + a + middle + b + suffix;
    }

    /** prefix + a + middle + b. */
    public static String twoInts(Object a, Object b, String prefix, String middle) {
        return prefix + a + middle + b;
    }

    public static StringBuilder twoIntsBuilder(Object a, Object b, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(a).append(middle).append(b).append(suffix);
    }

    public static void logInt(Object value, int priority, String prefix, String tag) {
        Logger.log(priority, tag, prefix + value);
    }

    /**
     * Passes the joined text first and the tag second, the order Logger.error(String, String,
     * Throwable) expects; the stack trace follows on a new line.
     */
    public static void logFailure(String prefix, String message, Throwable error, String tag) {
        Logger.error(prefix + message, tag, error);
    }

    public static void logWithPrefix(int priority, String prefix, String message, String tag) {
        Logger.log(priority, tag, prefix + message);
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag, int priority) {
        Logger.log(priority, tag, builder.append(value).toString());
    }
}
