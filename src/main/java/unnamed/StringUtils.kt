/*
 * Thin static wrappers over Kotlin's string functions so that Java code can call them. Several
 * pairs give the same result. Null is accepted only by the blank and empty checks, which treat it
 * as blank or empty.
 */
package unnamed

/**
 * String helpers of the Kotlin standard library, callable from Java.
 */
object StringUtils {
    /**
     * Null, "" and all-whitespace text all count as blank.
     */
    @JvmStatic fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()
    @JvmStatic fun isNullOrBlank(s: CharSequence?): Boolean = s.isNullOrBlank()
    /**
     * Unlike isBlank, "  " is not empty.
     */
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
    @JvmStatic fun isEmptyString(s: CharSequence?): Boolean = s.isNullOrEmpty()
    @JvmStatic fun trim(s: CharSequence): CharSequence = s.trim()
    /**
     * Strips c from both ends: trimChar("--a-", '-') gives "a".
     */
    @JvmStatic fun trimChar(s: String, c: Char): String = s.trim(c)
    @JvmStatic fun trimEnd(s: String, c: Char): String = s.trimEnd(c)
    @JvmStatic fun contains(s: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = s.contains(other, ignoreCase)
    @JvmStatic fun startsWith(s: String, prefix: String, ignoreCase: Boolean): Boolean = s.startsWith(prefix, ignoreCase)
    @JvmStatic fun startsWithChar(s: CharSequence, c: Char): Boolean = s.startsWith(c)
    /**
     * Returns -1 when other does not occur at or after startIndex.
     */
    @JvmStatic fun indexOf(s: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, defaultsMask: Int): Int = s.indexOf(other, startIndex, ignoreCase)
    @JvmStatic fun indexOf(s: CharSequence, c: Char, startIndex: Int, defaultsMask: Int): Int = s.indexOf(c, startIndex)
    /**
     * Empty pieces are kept: "a,,b" split on ',' gives ["a", "", "b"].
     */
    @JvmStatic fun split(s: CharSequence, delimiters: CharArray): List<String> = s.split(*delimiters)
    @JvmStatic fun replace(s: String, oldChar: Char, newChar: Char): String = s.replace(oldChar, newChar)
    @JvmStatic fun concat(prefix: String, s: String): String = prefix + s
    /**
     * The prefix comes first; s comes back unchanged if it does not start with the prefix.
     */
    @JvmStatic fun stripPrefix(prefix: String, s: String): String = s.removePrefix(prefix)
    /**
     * Returns missing when the delimiter does not occur.
     */
    @JvmStatic fun substringAfterLast(s: String, delimiter: Char, missing: String): String = s.substringAfterLast(delimiter, missing)
    @JvmStatic fun substringAfterLast(s: CharSequence, delimiter: Char, missing: CharSequence): String = s.toString().substringAfterLast(delimiter, missing.toString())
    /**
     * "a.b.c" gives "a.b"; a name with no dot comes back whole.
     */
    @JvmStatic fun stripExtension(name: String): String = name.substringBeforeLast('.')
    /**
     * "/x/y/clip.mp4" gives "clip": the folder is dropped first, then the last extension.
     */
    @JvmStatic fun toBaseName(name: String): String = name.substringAfterLast('/').substringBeforeLast('.')
    /**
     * An n above the length returns all of s; a negative n throws IllegalArgumentException.
     */
    @JvmStatic fun takeLast(n: Int, s: String): String = s.takeLast(n)
    /**
     * The ellipsis is added after the cut, so maxLength 3 turns "abcdef" into "abc…", four
     * characters.
     */
    @JvmStatic fun abbreviate(maxLength: Int, s: String): String = if (s.length <= maxLength) s else s.take(maxLength) + "…"
    /**
     * Cuts without a marker: maxLength 3 turns "abcdef" into "abc".
     */
    @JvmStatic fun truncate(maxLength: Int, s: String): String = s.take(maxLength)
}
