package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Whether a snapshot apply notification is already scheduled. */
object SnapshotNotifier {
    @JvmField
    val pending = AtomicBoolean(false)
}
