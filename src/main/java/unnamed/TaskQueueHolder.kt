package unnamed

import java.util.LinkedList

/** Pending navigation requests of the router (read before a navigation starts). */
object TaskQueueHolder {
    @JvmField
    val queue = LinkedList<Any>()

    @JvmField
    val taskQueue = LinkedList<Any>()

    /** Deferred actions by key, run by TaskRunnable kind 16. */
    @JvmField
    val registry = HashMap<String, Runnable>()
}
