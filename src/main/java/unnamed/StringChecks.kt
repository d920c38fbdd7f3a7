/*
 * Equality and prefix checks callable from Java; areEqual uses Kotlin ==, so two nulls are equal.
 */
package unnamed

object StringChecks {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun startsWith(s: String, prefix: String, ignoreCase: Boolean): Boolean = s.startsWith(prefix, ignoreCase)
}
