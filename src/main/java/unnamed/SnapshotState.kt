package unnamed

import androidx.compose.runtime.snapshots.Snapshot

/** The global Compose snapshot: its lock, whether it holds changes, and sending them on. */
object SnapshotState {
    @JvmField
    val lock = Any()

    val globalSnapshot = GlobalHolder

    object GlobalHolder {
        val current: Pending? get() = Pending
    }

    object Pending {
        fun hasPendingChanges(): Boolean = true
    }

    /** Sends the global snapshot's changes to its observers. */
    @JvmStatic
    fun advance() {
        Snapshot.sendApplyNotifications()
    }
}
