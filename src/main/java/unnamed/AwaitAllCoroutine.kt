package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Maps [inputs] one element at a time. The work for the next element is started on the
 * background dispatcher before the current result is handed to [onEach].
 */
suspend fun <T, R> TaskScope.awaitAllCoroutine(
    inputs: List<T>,
    mapper: ContentSummarizerMapper<T, R>,
    ct: Long,
    onEach: (suspend (ElementFunction<T, R>, Int, List<R>) -> Unit)? = null
): ArrayList<ElementFunction<T, R>> {
    val results = ArrayList<ElementFunction<T, R>>(inputs.size)
    val values = ArrayList<R>(inputs.size)
    var pending: Deferred<ElementFunction<T, R>> =
        CoroutineLaunchers.launchCoroutine(this, BackgroundDispatcher, TreeScrollLambda(mapper, inputs, 0, ct, null))
    for (index in inputs.indices) {
        // Cancellation is checked before each await, so a cancelled scope stops between elements
        // rather than mid-list.
        CoroutineCheck.ensureActive(coroutineContext[Job])
        val element = pending.await()
        results.add(element)
        values.add(element.value)
        // At most one element is in flight at a time, and the last index launches nothing, so no
        // work starts past the end.
        if (index + 1 < inputs.size) {
            pending = CoroutineLaunchers.launchCoroutine(this, BackgroundDispatcher, TreeScrollLambda(mapper, inputs, index + 1, ct, null))
        }
        onEach?.invoke(element, index, QueryBuilders.toList(values))
        // Give other coroutines a turn before the next element is awaited.
        CoroutineYield.yieldNow()
    }
    // Empty inputs skip the loop and return an empty list.
    return results
}

/**
 * The thumbnail strip's MAIN_PARALLEL_DECODE mode (PageLoader.loadStrip): the frames are extracted
 * one after another, the next one started before the current one is reported to [callback].
 */
class AwaitAllCoroutine(
    private val timeInterval: Long,
    private val request: StripRequest,
    private val callback: ItemCallback?,
    private val times: List<Long>,
) : suspend (CoroutineScope) -> List<IndexedResult> {
    override suspend fun invoke(scope: CoroutineScope): List<IndexedResult> =
        scope.awaitAllCoroutine(times, { time, index, ct -> PageLoader.extractSingleFrame(request, time, ct, index, null) }, timeInterval) { element, index, frames ->
            callback?.invoke(element.value, index, frames.map { it.path })
        }.map { it.value }
}

/** The work for one element: its input, its index and the value handed through (ct). */
typealias ContentSummarizerMapper<T, R> = suspend (T, Int, Long) -> R

/** One element's result. */
class ElementFunction<T, R>(@JvmField val value: R)

/** Works out element [index] of [inputs] with [mapper]. */
class TreeScrollLambda<T, R>(
    private val mapper: ContentSummarizerMapper<T, R>,
    private val inputs: List<T>,
    private val index: Int,
    private val ct: Long,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> ElementFunction<T, R> {
    override suspend fun invoke(scope: CoroutineScope): ElementFunction<T, R> = ElementFunction(mapper(inputs[index], index, ct))
}
