package unnamed

/** The global snapshot's pending-change flag, under one lock. */
object SnapshotState {
    @JvmField
    val lock = Any()

    @Volatile
    private var changed = false

    val globalSnapshot = GlobalHolder

    object GlobalHolder {
        val current: Pending? get() = Pending
    }

    object Pending {
        fun hasPendingChanges(): Boolean = changed
    }

    /** Marks that the global snapshot holds changes to send. */
    @JvmStatic
    fun markChanged() {
        synchronized(lock) { changed = true }
    }

    /** Sends on the pending changes: the flag is cleared. */
    @JvmStatic
    fun advance() {
        synchronized(lock) { changed = false }
    }
}
