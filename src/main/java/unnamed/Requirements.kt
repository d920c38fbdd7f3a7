package unnamed

/**
 * Throws an IllegalArgumentException with the given message.
 */
object Requirements {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
