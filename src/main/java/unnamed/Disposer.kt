package unnamed

/**
 * Closes the resources added to it when its owner is destroyed.
 */
class Disposer(initialCapacity: Int) {
    private val items = ArrayList<AutoCloseable>(initialCapacity)

    @Synchronized
    fun add(item: AutoCloseable) {
        items.add(item)
    }

    /** Closes every item, newest first; a failing close does not stop the others. */
    fun dispose() {
        val snapshot = synchronized(this) { items.toList().also { items.clear() } }
        snapshot.asReversed().forEach { runCatching { it.close() }.onFailure(Logger2::logThrowable) }
    }
}
