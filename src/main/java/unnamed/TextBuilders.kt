package unnamed

/** Starts a log line from its parts. */
object TextBuilders {
    @JvmStatic
    fun concat(a: String, b: String, c: String, d: Any?): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d)
}
