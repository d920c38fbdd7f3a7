/*
 * A dispatcher singleton that forwards every dispatch decision and every block to Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Dispatchers.IO as an object Java callers reach through INSTANCE. */
object IoDispatcher : CoroutineDispatcher() {
    /**
     * Delegating both calls keeps the work on the shared IO pool.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.IO.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

    override fun toString(): String = "Dispatchers.IO"
}
