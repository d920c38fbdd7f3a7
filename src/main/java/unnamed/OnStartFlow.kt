/*
 * Runs action against the downstream collector before collecting upstream, so values emitted by
 * action arrive first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class OnStartFlow<T>(
    private val action: suspend FlowCollector<T>.() -> Unit,
    private val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val scope = SafeCollector(collector, currentCoroutineContext())
        try {
            scope.action()
        } finally {
            // Released in finally so a throwing action still frees the intercepted continuation;
            // the exception then skips upstream collection.
            scope.releaseIntercepted()
        }
        upstream.collect(collector)
    }
}
