package unnamed;

import android.util.Log;

/**
 * Warning and error lines of the library-derived code, and the message builders shared by many
 * call sites.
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

    private static void fail(String prefix, String message, Throwable error, String tag) {
        Logger.error(prefix + message, tag, error);
    }

    public static void error(String prefix, String message, Throwable error, String tag) {
        fail(prefix, message, error, tag);
    }

    public static void r(String prefix, String message, Throwable error, String tag) {
        fail(prefix, message, error, tag);
    }

    public static void logError(String prefix, String message, Throwable error, String tag) {
        fail(prefix, message, error, tag);
    }

    public static void logException(String prefix, String message, Throwable error, String tag) {
        fail(prefix, message, error, tag);
    }

    public static void logFailure(String prefix, String message, Throwable error, String tag) {
        fail(prefix, message, error, tag);
    }

    /** Appends a + s1 + b + s2 to builder. */
    public static void appendFields(StringBuilder builder, Object a, String s1, Object b, String s2) {
        builder.append(a).append(s1).append(b).append(s2);
    }

    /** s1 + a + s2 + b + s3. */
    public static StringBuilder concat(String s1, Object a, String s2, Object b, String s3) {
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }

    public static StringBuilder concatMessage(String s1, Object a, String s2, Object b, String s3) {
        return concat(s1, a, s2, b, s3);
    }

    public static StringBuilder startBuilder(String s1, Object a, String s2, Object b, String s3) {
        return concat(s1, a, s2, b, s3);
    }

    public static StringBuilder format(String s1, Object a, String s2, Object b, String s3) {
        return concat(s1, a, s2, b, s3);
    }

    /** prefix + second + middle + first. */
    public static StringBuilder format(Object first, Object second, String prefix, String middle) {
        return new StringBuilder(prefix).append(second).append(middle).append(first);
    }

    public static StringBuilder formatPosition(Object first, Object second, String prefix, String middle) {
        return format(first, second, prefix, middle);
    }

    public static StringBuilder startWithIntLong(int first, long second, String prefix, String middle) {
        return format(first, second, prefix, middle);
    }

    public static void appendFlags(StringBuilder builder, Object a, String s1, Object b, String s2) {
        builder.append(a).append(s1).append(b).append(s2);
    }

    public static void appendSize(StringBuilder builder, Object width, String separator, Object height, String suffix) {
        builder.append(width).append(separator).append(height).append(suffix);
    }

    public static void appendInts(StringBuilder builder, String s1, Object a, String s2, Object b) {
        builder.append(s1).append(a).append(s2).append(b);
    }

    /** Appends value to builder and logs the whole line. */
    public static void appendAndLog(StringBuilder builder, Object value, String tag, int priority) {
        Logger.log(priority, tag, builder.append(value).toString());
    }

    public static void logAppending(Object value, int priority, String tag, StringBuilder builder) {
        Logger.log(priority, tag, builder.append(value).toString());
    }

    public static void logAt(Object value, int priority, String tag, StringBuilder builder) {
        logAppending(value, priority, tag, builder);
    }

    public static void logWithInt(Object value, int priority, String tag, StringBuilder builder) {
        logAppending(value, priority, tag, builder);
    }

    public static String joinPath(String base, String separator) {
        return base + separator;
    }

    /** File name prefix + time + ".mp4". */
    public static String buildTimestampName(long timeMillis, String prefix) {
        return prefix + timeMillis + ".mp4";
    }

    /** A data class hash step: (accumulated + the long's hash) * multiplier. */
    public static int addLongHash(int accumulated, int multiplier, long value) {
        return (accumulated + Long.hashCode(value)) * multiplier;
    }

    /** A data class hash step: (accumulated + the string's hash, 0 for null) * multiplier. */
    public static int addStringHash(int accumulated, int multiplier, String value) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
