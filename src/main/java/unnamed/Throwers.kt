package unnamed

/**
 * Throws a NullPointerException with the given message.
 */
object Throwers {
    @JvmStatic
    fun nullPointer(message: String): Nothing = throw NullPointerException(message)
}
