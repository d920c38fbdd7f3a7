/*
 * Wraps Kotlin's CharSequence search functions as static calls for Java.
 */
package unnamed

/** Text searches of the Kotlin standard library, callable from Java. */
object TextSearch {
    /**
     * Returns the first match at or after start, else -1.
     */
    @JvmStatic
    fun indexOf(text: CharSequence, value: String, start: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(value, start, ignoreCase)

    @JvmStatic
    fun indexOfString(text: CharSequence, value: String, start: Int, ignoreCase: Boolean, mask: Int): Int =
        text.indexOf(value, start, ignoreCase)

    /**
     * Returns the first index of any listed char from start, else -1.
     */
    @JvmStatic
    fun indexOfAnyChar(text: CharSequence, chars: CharArray, start: Int, ignoreCase: Boolean): Int =
        text.indexOfAny(chars, start, ignoreCase)

    /**
     * Compares length chars of a from aOffset against b from bOffset.
     */
    @JvmStatic
    fun regionMatchesAt(a: CharSequence, ignoreCase: Boolean, aOffset: Int, b: CharSequence, bOffset: Int, length: Int): Boolean =
        a.regionMatches(aOffset, b, bOffset, length, ignoreCase)

    /**
     * Empty or whitespace-only text counts as blank.
     */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
