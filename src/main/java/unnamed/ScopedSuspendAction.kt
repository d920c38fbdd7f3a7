package unnamed

/** Wraps [block] into a lambda with a [SuspendScope] receiver that just runs [block]. */
fun <R> scopedSuspendAction(block: suspend () -> R): suspend SuspendScope.() -> R = { block() }
