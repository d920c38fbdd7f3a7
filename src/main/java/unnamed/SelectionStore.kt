package unnamed

/** The selected file paths of a list, kept to the paths the list still has. */
class SelectionStore {
    private val selected = LinkedHashSet<String>()

    /** Drops selections whose paths are no longer listed. */
    fun sync(paths: Collection<String>) {
        selected.retainAll(paths.toSet())
    }

    operator fun contains(path: String): Boolean = path in selected

    fun add(path: String): Boolean = selected.add(path)

    fun remove(path: String): Boolean = selected.remove(path)

    fun count(): Int = selected.size

    fun clear() = selected.clear()

    fun ids(): Set<String> = selected.toSet()
}
