package unnamed

/** Read-only copies of lists. */
object QueryBuilders {
    @JvmStatic
    fun <T> toList(values: Iterable<T>): List<T> = values.toList()
}
