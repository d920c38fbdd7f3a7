package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits [first] (when not null) and then everything of [upstream]. */
class StartWithFlow(private val first: Any?, private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (first != null) collector.emit(first)
        upstream.collect(collector)
    }
}
