package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A collector that only rethrows the failure it was made with. */
class FailedCollector(@JvmField val cause: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw cause
    }
}
