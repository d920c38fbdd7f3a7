/*
 * An AutoCloseable that can also run a suspend block, given a flag.
 */
package unnamed

interface SuspendCloseable : AutoCloseable {

    public abstract suspend fun runSuspend(flag: Boolean, block: SuspendBlock): Any?

}
