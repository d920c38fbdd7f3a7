package unnamed

/** Told when a loader leaves its list. */
interface LoaderCallback {
    fun onItemRemoved(item: ContinuableLoader)
}
