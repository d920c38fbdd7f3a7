/*
 * Always throws IllegalStateException; the Nothing return lets callers use it as an expression.
 */
package unnamed

object LayoutErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
