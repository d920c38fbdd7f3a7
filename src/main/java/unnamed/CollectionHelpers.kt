/*
 * Exposes Kotlin collection operations as static Java-callable helpers.
 */
package unnamed

/** List helpers of the Kotlin standard library. */
object CollectionHelpers {
    @JvmStatic
    fun <T> toArrayList(values: Collection<T>): ArrayList<T> = ArrayList(values)

    @JvmStatic
    fun concat(first: Collection<*>, second: Iterable<*>): List<Any?> = first + second

    /**
     * single throws when the array or list is empty or has more than one element.
     */
    @JvmStatic
    fun single(values: Array<out Any?>): Any? = values.single()

    @JvmStatic
    fun single(values: List<*>): Any? = values.single()
}
