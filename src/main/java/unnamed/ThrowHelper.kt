package unnamed

/**
 * Throws for a binding whose layout lacks a required view, or for a bad argument.
 */
object ThrowHelper {
    @JvmStatic
    fun throwWithMessage(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
