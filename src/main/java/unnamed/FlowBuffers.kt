/*
 * Java-callable wrapper over kotlinx.coroutines' Flow.buffer with an explicit capacity.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

object FlowBuffers {
    @JvmStatic
    fun <T> buffer(flow: Flow<T>, capacity: Int): Flow<T> = flow.buffer(capacity)
}
