package unnamed

/** Something released when disposed; ordered by priority. */
interface Releasable {
    val priority: Int

    fun apply(): AppliedState

    fun onDisposed()

    /** Releases it: the same as being disposed. */
    fun release() = onDisposed()
}
