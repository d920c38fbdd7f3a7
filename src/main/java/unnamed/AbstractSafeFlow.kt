/*
 * Wraps the collector in a SafeCollector bound to the caller's context, runs collectImpl, and
 * releases its intercepted continuation even when collection throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal abstract class AbstractSafeFlow<T> : Flow2<T> {
    abstract suspend fun collectImpl(collector: SafeCollector<T>): Any?

    final override suspend fun fetch(collector: FlowSink<T>): Any? {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectImpl(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        return Unit
    }
}
