/*
 * Runs the owner's producer in a new coroutine that sends into a channel, and the collector then
 * receives from that channel. The channel takes the owner's capacity and overflow policy. Its
 * coroutine context combines the caller's scope with the owner's context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal class FlowBufferCollectorLambda(
    private val collector: FlowCollector<Any?>,
    private val owner: AsyncFetcher
) {
    suspend fun invoke(scope: CoroutineScope) {
        val originalContext = owner.context
        val originalCapacity = owner.capacity
        // -3 marks an optional channel; it is produced with the default buffered capacity instead
        val coercedCapacity = if (originalCapacity == -3) Channel.BUFFERED else originalCapacity
        val channel = Channel<Any?>(coercedCapacity, owner.onBufferOverflow)
        val newContext = scope.newCoroutineContext(originalContext)
        val producer = ProducerJob(newContext, channel)
        // ATOMIC start means the producer is not cancelled before it begins running.
        producer.start(CoroutineStart.ATOMIC, producer) { owner.produce(this) }
        ChannelFactory.collectChannel(collector, producer, true)
    }
}
