package unnamed

import kotlinx.coroutines.CoroutineScope

/** Waits for result and returns its value. */
class DeferredAwaitLambda(
    private val result: CompletionJob,
    completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = result.awaitResult()
}
