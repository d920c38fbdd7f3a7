/*
 * Collects owner's upstream flow in scope through a ScopedFlowCollector holding a fresh
 * ValueHolder and the downstream collector.
 */
package unnamed

private class ChannelFlowCollectLambda(
    private val owner: ChannelFlowOperator<Any?>,
    private val collector: FlowSink<Any?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val holder = ValueHolder()
        owner.flow.fetch(ScopedFlowCollector(holder, scope, owner, collector))
    }
}
