package unnamed

/**
 * Closes the resources a fragment added to it when the fragment is destroyed.
 */
class ViewDisposer {
    private val disposer = Disposer(4)

    fun add(item: AutoCloseable) = disposer.add(item)

    fun clear() = disposer.dispose()
}
