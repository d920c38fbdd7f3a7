package unnamed

/** Small string-building helpers for log lines. */
object BuilderAppender {
    /** Logs prefix followed by value at the given level under tag. */
    @JvmStatic
    fun append(level: Int, prefix: String, value: Any?, tag: String) {
        Logger2.log(level, tag, prefix + value)
    }

    /** Appends first, middle and second to builder and returns the whole text. */
    @JvmStatic
    fun appendTwoInts(first: Int, second: Int, middle: String, builder: StringBuilder): String {
        builder.append(first).append(middle).append(second)
        return builder.toString()
    }
}
