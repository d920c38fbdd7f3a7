package unnamed

/**
 * Receiver of the lambdas scopedSuspendAction makes (named by ScopedSuspendAction); they use no
 * members of it.
 */
interface SuspendScope
