/*
 * Throw helpers typed Nothing, so Kotlin treats each call as ending its branch. The four state
 * variants and three argument variants differ only by name; report instead hands a throwable to
 * Logger2.logThrowable and returns its result.
 */
package unnamed

/**
 * Throws the standard argument and state exceptions; report logs a caught failure.
 */
object ErrorReporter {
    @JvmStatic fun throwIllegalStateMessage(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun throwIllegalArgumentMessage(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun invalidState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportIllegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportInvalidArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun report(t: Throwable) = Logger2.logThrowable(t)
}
