/*
 * Wraps an upstream flow so its items go straight to the collector, and if the upstream throws,
 * passes that throwable to action, which can emit fallback items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

class CatchFlowCollector<E>(
    private val upstream: Flow<E>,
    private val action: suspend FlowCollector<E>.(Throwable) -> Unit,
) : Flow<E> {
    override suspend fun collect(collector: FlowCollector<E>) {
        // A null result means the upstream completed normally, so action does not run.
        val failure = upstream.catchImpl(collector)
        if (failure != null) {
            action(collector, failure)
        }
    }
}
