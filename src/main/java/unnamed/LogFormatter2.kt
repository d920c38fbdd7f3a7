/*
 * Collects static helpers in three groups. String builders concatenate their arguments with
 * nothing between them. Log helpers send prefix + value to Logger2.log. Hash steps build a
 * hashCode one field at a time. Several functions give the same result under different names, e.g.
 * join, joinParts and startBuilder, so a change to one does not reach the others.
 */
package unnamed

/**
 * Small string, log-line and hash helpers shared by many classes.
 * Message helpers log "prefix + value" under tag at the given android.util.Log priority.
 */
object LogFormatter2 {
    /**
     * Treats null as hash 0, so a null field still adds a step instead of throwing; e.g.
     * accumulated 3, multiplier 31 and a null value give (3 + 0) * 31 = 93. All hash steps wrap
     * silently on Int overflow.
     */
    private fun hashOf(value: Any?): Int = value?.hashCode() ?: 0

    // ---- text ----
    @JvmStatic fun concat(vararg parts: Any?): String = parts.joinToString("")
    /**
     * joinToString("") writes null as the text null and gives "" for no arguments; e.g. join("a",
     * 1, null) is "a1null".
     */
    @JvmStatic fun join(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun joinParts(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun startBuilder(vararg parts: Any?): String = parts.joinToString("")
    @JvmStatic fun buildPath(prefix: String, middle: Any?, suffix: String): String = prefix + middle + suffix
    @JvmStatic fun format(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
    @JvmStatic fun format(first: Any?, second: Any?, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun formatBox(first: Any?, second: Any?, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun startPair(first: Any?, second: Any?, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
    @JvmStatic fun formatPair(first: Any?, second: Any?, prefix: String, middle: String): String = prefix + first + middle + second
    @JvmStatic fun formatMessage(first: Any?, second: Any?, prefix: String, middle: String): String = prefix + first + middle + second
    @JvmStatic fun formatMessage(vararg parts: Any?): String = parts.joinToString("")
    /**
     * Appends value then suffix to the caller's builder, so the builder keeps the text afterward
     * and the returned String is a snapshot of it at this point.
     */
    @JvmStatic fun appendField(builder: StringBuilder, suffix: String, value: Any?): String = builder.append(value).append(suffix).toString()
    @JvmStatic fun formatTime(builder: StringBuilder, suffix: String, value: Any?): String = builder.append(value).append(suffix).toString()
    @JvmStatic fun appendIntAndString(value: Int, suffix: String?, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
    @JvmStatic fun finish(value: Any?, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
    @JvmStatic fun appendLongAndClose(builder: StringBuilder, suffix: String, value: Long): String = builder.append(value).append(suffix).toString()
    /**
     * Returns the StringBuilder rather than a String so callers can keep appending; the Int second
     * is written as decimal digits.
     */
    @JvmStatic fun builderOf(prefix: String, first: Any?, middle: String, second: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    // ---- log lines ----
    @JvmStatic fun logBool(prefix: String, priority: Int, tag: String, value: Boolean) = Logger2.log(priority, tag, prefix + value)
    /**
     * A Boolean is written as true or false, e.g. prefix "ready=" with true gives "ready=true".
     */
    @JvmStatic fun logBoolean(prefix: String, priority: Int, tag: String, value: Boolean) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logValue(prefix: String, priority: Int, tag: String, value: Any?) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logWithFlag(prefix: String, priority: Int, tag: String, value: Any?) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logCount(value: Int, priority: Int, prefix: String, tag: String) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logInt(value: Int, priority: Int, prefix: String, tag: String) = Logger2.log(priority, tag, prefix + value)
    /**
     * The only log helper with a nullable tag; Logger2.log falls back to the tag App when it is
     * null.
     */
    @JvmStatic fun logLength(value: Int, priority: Int, prefix: String, tag: String?) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logTagged(value: Any?, priority: Int, prefix: String, tag: String) = Logger2.log(priority, tag, prefix + value)
    @JvmStatic fun logJoined(priority: Int, prefix: String, value: Any?, tag: String) = Logger2.log(priority, tag, prefix + value)

    // ---- hash steps: (accumulated + hash(value)) * multiplier ----
    @JvmStatic fun combineHash(accumulated: Int, multiplier: Int, value: Any?): Int = (accumulated + hashOf(value)) * multiplier
    /**
     * Three Int arguments pick this overload, where the first Int is the value, while the Any?
     * overload takes accumulated first and value last; e.g. value 5, accumulated 2, multiplier 31
     * gives (2 + 5) * 31 = 217.
     */
    @JvmStatic fun combineHash(value: Int, accumulated: Int, multiplier: Int): Int = (accumulated + value) * multiplier
    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so accumulated 0, multiplier 31 and
     * true give 1231 * 31 = 38161.
     */
    @JvmStatic fun hashBoolean(accumulated: Int, multiplier: Int, value: Boolean): Int = (accumulated + value.hashCode()) * multiplier
    @JvmStatic fun mixHash(value: Any?, accumulated: Int, multiplier: Int): Int = (accumulated + hashOf(value)) * multiplier
    @JvmStatic fun d(value: Any?, accumulated: Int, multiplier: Int): Int = (accumulated + hashOf(value)) * multiplier
    @JvmStatic fun addHash(value: Int, accumulated: Int, multiplier: Int): Int = (accumulated + value) * multiplier

    /**
     * Index of an FFmpeg AV_LOG level in ffmpeg-kit's level order (STDERR, QUIET, PANIC, FATAL,
     * ERROR, WARNING, INFO, VERBOSE, DEBUG, TRACE).
     */
    @JvmStatic fun levelOf(rawLevel: Int): Int = when {
        // Thresholds step by 8 and a value on a boundary takes the lower index, e.g. -8 gives 1
        // while -7 gives 2.
        rawLevel <= -16 -> 0
        rawLevel <= -8 -> 1
        rawLevel <= 0 -> 2
        rawLevel <= 8 -> 3
        rawLevel <= 16 -> 4
        rawLevel <= 24 -> 5
        rawLevel <= 32 -> 6
        rawLevel <= 40 -> 7
        // 48 itself gives 8; any larger value, such as 56, reaches the else branch and gives 9.
        rawLevel <= 48 -> 8
        else -> 9
    }

    /** The error for a collection that had to be empty: names its first element. */
    @JvmStatic fun createException(iterator: Iterator<*>): IllegalStateException =
        IllegalStateException("Unexpected element " + iterator.next())
}
