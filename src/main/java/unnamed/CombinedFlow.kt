package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 组合两个流
 */
class CombinedFlow(
    private val firstFlow: AsyncFetcher,
    private val secondFlow: AsyncFetcher,
    private val transform: CombineTransform
): AsyncFetcher {

    override suspend fun fetch(collector: FlowCollector) {
        val runner = CombineInternalCollector(arrayOf(firstFlow, secondFlow), CombineHelper, CombineTransformAdapter(transform), collector)
        // Returns directly when runScoped completes without suspending; otherwise resumes later
        // through the uninterpreted continuation.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val scope = FlowScopeCoroutine(continuation, continuation.context)
            CoroutineRunner2.runScoped(scope, true, scope, runner)
        }
    }

}
