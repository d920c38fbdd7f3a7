package unnamed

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
    var pending: PendingResult<ElementFunction<T, R>> =
        CoroutineLaunchers.launchCoroutine(this, BackgroundDispatcher, ComicDataCache(mapper, inputs, ct, null))
    for (index in inputs.indices) {
        // Cancellation is checked before each await, so a cancelled scope stops between elements
        // rather than mid-list.
        CoroutineCheck.ensureActive(getNow())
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
