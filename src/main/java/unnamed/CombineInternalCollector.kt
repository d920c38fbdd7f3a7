/*
 * Combines several flows by launching one collector coroutine per flow, each sending indexed
 * values into a shared channel, then folding received values into a latest-values array. After
 * every slot has been filled once, each drained batch passes that array, or a copy when
 * arrayFactory supplies one, to transform with collector. The loop ends when the channel yields
 * anything other than an IndexedValue.
 */
package unnamed

import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger

public suspend fun <R, T> CoroutineScope.combineInternal(
    flows: Array<out AsyncFetcher<T>>,
    arrayFactory: Task<Array<T>?>,
    transform: CombineTransform<T, R>,
    collector: FlowCollector<R>
) {
    val size = flows.size
    // With zero flows nothing is launched or emitted.
    if (size == 0) return

    val latestValues = arrayOfNulls<Any>(size)
    // UNINITIALIZED marks unfilled slots, keeping them distinct from real null values.
    Arrays.fill(latestValues, NullValue.UNINITIALIZED)
    val resultChannel = ChannelFactory.create(size, 6, null)
    val deadline = AtomicInteger(size)
    // Each flow is collected in its own coroutine that sends indexed values into the channel
    for (i in 0 until size) {
        CoroutineLaunchers.startCoroutineWithDefaults(
            scope = this,
            context = null,
            start = null,
            block = FetchFlowBlock(flows, i, deadline, resultChannel, null),
            priority = 3
        )
    }
    // Per-slot generation marker, so one drained batch updates each slot at most once
    val prevBooleanArray = ByteArray(size)
    // Counts slots still unfilled; it reaches zero only after each index has delivered once.
    var i = size
    var version = (1).toByte()
    var item: Any? = resultChannel.receiveResult()
    while (item is IndexedValue<*>) {
        do {
            val itemIndex = (item as IndexedValue<T>).index
            val previousValue = latestValues[itemIndex]
            latestValues[itemIndex] = (item as IndexedValue<T>).value
            if (previousValue === NullValue.UNINITIALIZED) {
                i--
            }
            // A repeat index within one batch is still stored, but ends the batch early.
            if (prevBooleanArray[itemIndex] == version) break
            prevBooleanArray[itemIndex] = version
            item = resultChannel.pollResult()
        } while (item is IndexedValue<*>)

        // Emit only once every flow has produced at least one value
        if (i == 0) {
            val result = arrayFactory.create()
            if (result == null) {
                transform.invoke(collector, latestValues as Array<T>)
            } else {
                ArrayUtils.copyArray(0, 0, 14, latestValues, result)
                transform.invoke(collector, result)
            }
        }
        // Bumping version invalidates every marker without clearing the array.
        version = (version + 1).toByte()
        item = resultChannel.receiveResult()
    }
}
