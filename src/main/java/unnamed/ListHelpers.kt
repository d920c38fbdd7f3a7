package unnamed

/** Copies and unions of collections. */
object ListHelpers {
    @JvmStatic
    fun copyOf(values: Iterable<*>): List<Any?> = values.toList()

    /** The union of the sets, in order. */
    @JvmStatic
    fun ofSets(sets: Array<out Any?>): Set<Any?> {
        val result = LinkedHashSet<Any?>()
        for (set in sets) {
            if (set is Iterable<*>) result.addAll(set)
        }
        return result
    }
}
