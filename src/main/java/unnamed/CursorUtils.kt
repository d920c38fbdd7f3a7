package unnamed

/** Turns what a lookup returned into a list. */
object CursorUtils {
    @JvmStatic
    fun toList(values: Any?): List<Any?> = when (values) {
        null -> emptyList()
        is Iterable<*> -> values.toList()
        is Array<*> -> values.toList()
        is Sequence<*> -> values.toList()
        else -> listOf(values)
    }
}
