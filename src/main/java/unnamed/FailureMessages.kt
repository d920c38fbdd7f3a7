package unnamed

object FailureMessages {
    /** Throws IllegalStateException with the parts joined. */
    @JvmStatic
    fun throwJoined(vararg parts: Any?): Nothing = throw IllegalStateException(parts.joinToString(""))
}
