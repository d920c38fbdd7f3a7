package unnamed

/** Throws for missing views, unexpected states and failed remote calls. */
object ErrorReporter2 {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun fail(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun report(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun report(error: Throwable): Nothing = throw error

    /** prefix + descriptor + suffix, as an unsupported operation. */
    @JvmStatic
    fun report(descriptor: Any?, prefix: String, suffix: String): Nothing =
        throw UnsupportedOperationException(prefix + descriptor + suffix)

    @JvmStatic
    fun throwMissingViewMessage(message: String): Nothing = throw NullPointerException(message)

    /** A remote call failed: rethrown unchecked. */
    @JvmStatic
    fun onRemoteFailure(error: Throwable): Nothing = throw RuntimeException(error)
}
