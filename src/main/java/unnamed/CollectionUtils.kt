/*
 * Static wrappers that let Java call Kotlin standard-library collection functions. Each forwards
 * straight to the matching extension function, so empty and out-of-range input behaves exactly as
 * that function does.
 */
package unnamed

/** Collection helpers of the Kotlin standard library, callable from Java. */
object CollectionUtils {
    @JvmStatic
    fun toLongArray(values: Collection<Long>): LongArray = values.toLongArray()

    /**
     * Throws NoSuchElementException when the iterable is empty.
     */
    @JvmStatic
    fun first(values: Iterable<*>): Any? = values.first()

    /**
     * Returns null for empty input, which looks the same as a null first element.
     */
    @JvmStatic
    fun firstOrNull(values: Iterable<*>): Any? = values.firstOrNull()

    @JvmStatic
    fun <T> copyList(values: Collection<T>): MutableList<T> = values.toMutableList()

    /**
     * Any index outside 0 until size, negatives included, gives null instead of throwing.
     */
    @JvmStatic
    fun getOrNull(index: Int, values: List<*>): Any? = values.getOrNull(index)

    /**
     * The list is a fixed-size view over the array, so later writes to the array show through it.
     */
    @JvmStatic
    fun <T> listOf(values: Array<out T>): List<T> = values.asList()

    @JvmStatic
    fun <T> toList(values: Iterable<T>): List<T> = values.toList()

    /** Null separator, prefix or postfix take the defaults ", ", "" and "". */
    @JvmStatic
    fun joinToString(
        values: Iterable<*>,
        separator: CharSequence?,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((Any?) -> CharSequence)?,
        mask: Int,
    ): String = values.joinToString(separator ?: ", ", prefix ?: "", postfix ?: "", transform = transform)
}
