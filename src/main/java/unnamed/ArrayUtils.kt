package unnamed

/** Array helpers of the Kotlin standard library, callable from Java. */
object ArrayUtils {
    /** Copies all of source into destination from destinationOffset. */
    @JvmStatic
    fun copyArray(destinationOffset: Int, startIndex: Int, mask: Int, source: Array<out Any?>, destination: Array<Any?>): Array<Any?> {
        System.arraycopy(source, startIndex, destination, destinationOffset, source.size - startIndex)
        return destination
    }

    @JvmStatic
    fun indexOf(values: Array<out Any?>, value: Any?): Int = values.indexOf(value)

    @JvmStatic
    fun <T> listOf(values: Array<out T>): List<T> = values.asList()

    @JvmStatic
    fun <T> toSet(values: Array<out T>): Set<T> = values.toSet()

    @JvmStatic
    fun <T> setOf(values: Array<out T>): Set<T> = kotlin.collections.setOf(*values)
}
