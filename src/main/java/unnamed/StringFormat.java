/*
 * Static helpers that append their pieces in argument order and return the text, plus log wrappers
 * that all reach Logger.log with the tag and prefix + value. Builder-based helpers change the
 * caller's builder and return its whole content.
 */
package unnamed;

import java.util.List;

/**
 * Small string builders and log lines used across the app.
 */
public final class StringFormat {
    private StringFormat() {
    }

    public static int ordinal(Enum<?> value) {
        // A null enum gives -1, which is never a real ordinal.
        return value == null ? -1 : value.ordinal();
    }

    /** builder + a + separator + b. */
    public static String appendAll(StringBuilder builder, Object a, String separator, Object b) {
        // The result includes whatever the builder already held, and the builder keeps the
        // appended parts.
        return builder.append(a).append(separator).append(b).toString();
    }

    public static String appendAndToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static void appendField(StringBuilder builder, String prefix, Object value, String suffix) {
        // Returns nothing; the caller reads the builder.
        builder.append(prefix).append(value).append(suffix);
    }

    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix).append(value).append(suffix);
    }

    /** prefix + a + suffix + b. */
    public static String concat(String prefix, Object a, Object b, String suffix) {
        // The suffix sits between a and b: concat("x=", 1, 2, "/") gives "x=1/2".
        return prefix + a + suffix + b;
    }

    public static String join(String prefix, Object a, Object b, String suffix) {
        // Gives the same text as concat.
        return prefix + a + suffix + b;
    }

    public static String join(String a, String b) {
        // A null argument shows up as "null".
        return a + b;
    }

    public static Object elementFromEnd(List<?> list, int fromEnd) {
        // fromEnd 1 gives the last element; 0, or a value above the size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    /** prefix + value + suffix. */
    public static String format(long value, String prefix, String suffix) {
        // For example, format(5, "[", "]") gives "[5]".
        return prefix + value + suffix;
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    public static String wrapValue(long value, String prefix, String suffix) {
        // Gives the same text as format(long, String, String).
        return prefix + value + suffix;
    }

    /** builder + width + separator + height. */
    public static String formatSize(int width, int height, String separator, StringBuilder builder) {
        // formatSize(1920, 1080, "x", empty builder) gives "1920x1080"; any earlier builder
        // content stays in front.
        return builder.append(width).append(separator).append(height).toString();
    }

    public static void log(int priority, String prefix, Object value, String tag) {
        // Priority and tag pass straight through, and a null value is written as "null".
        Logger.log(priority, tag, prefix + value);
    }

    public static void logConcat(int priority, String prefix, Object value, String tag) {
        // Only forwards to log; logJoined, logMessage and formatError do the same.
        log(priority, prefix, value, tag);
    }

    public static void logJoined(int priority, String prefix, Object value, String tag) {
        log(priority, prefix, value, tag);
    }

    public static void logMessage(int priority, String prefix, Object value, String tag) {
        log(priority, prefix, value, tag);
    }

    public static void formatError(int priority, String prefix, Object value, String tag) {
        log(priority, prefix, value, tag);
    }
}
