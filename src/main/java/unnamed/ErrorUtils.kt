package unnamed

/** Throws an IllegalStateException with the message. */
object ErrorUtils {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
