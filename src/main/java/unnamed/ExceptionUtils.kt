package unnamed

object ExceptionUtils {
    /** Throws [t] as it is, checked or not. */
    @JvmStatic
    fun rethrow(t: Throwable?): Nothing = throw (t ?: IllegalStateException())
}
