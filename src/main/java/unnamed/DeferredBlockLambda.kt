package unnamed

import kotlinx.coroutines.CoroutineScope

/** Runs block and completes result with its value or failure. */
class DeferredBlockLambda(
    private val result: CompletionJob,
    private val block: suspend (CoroutineScope) -> Any?,
    completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        try {
            result.complete(block(scope))
        } catch (e: Throwable) {
            result.fail(e)
        }
        return Unit
    }
}
