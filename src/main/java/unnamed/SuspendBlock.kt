package unnamed

/**
 * A two-argument callback.
 */
interface SuspendBlock : Function2<Any?, Any?, Any?>
