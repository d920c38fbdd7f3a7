package unnamed

/** Throws the standard exceptions with a message. */
object Errors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun nullPointer(message: String): Nothing = throw NullPointerException(message)
}
