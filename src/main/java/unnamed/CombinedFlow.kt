package unnamed

import kotlinx.coroutines.flow.combine

/**
 * 组合两个流
 */
class CombinedFlow(
    private val firstFlow: AsyncFetcher,
    private val secondFlow: AsyncFetcher,
    private val transform: Any
): AsyncFetcher {

    /** Emits transform(a, b) of the latest values of both flows whenever either emits. */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val combineValues = transform as suspend (Any?, Any?) -> Any?
        combine(firstFlow, secondFlow) { a, b -> combineValues(a, b) }.collect(collector)
    }

}
