/*
 * Joins any number of values into one string, without separators.
 */
package unnamed

object TextJoiner {
    /**
     * Null parts appear as "null".
     */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
