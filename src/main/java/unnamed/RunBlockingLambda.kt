/*
 * Runs a suspend block to completion on the caller's dispatcher and returns its result. invoke
 * launches the block undispatched in GlobalScope with the scope's interceptor, storing its outcome
 * in a CompletionDeferred. It then drives that interceptor through BlockingRunner until the
 * deferred completes.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.GlobalScope

class RunBlockingLambda(
    val block: suspend (CoroutineScope) -> Any?
) : suspend (CoroutineScope) -> Any? {
    /** The form callers use, with the (unused) continuation slot. */
    constructor(block: suspend (CoroutineScope) -> Any?, continuation: Any?) : this(block)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The !! throws if the scope's context has no interceptor.
        val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
        val result: CompletionJob = CompletionDeferred(true)
        result.attachParent(null)
        CoroutineLaunchers.launch(
            GlobalScope,
            interceptor,
            StartMode.UNDISPATCHED,
            DeferredBlockLambda(result, block, null, 13.toByte())
        )
        // Keep waiting on the interceptor until the result is complete, ignoring interrupts.
        while (!result.isComplete()) {
            try {
                // The first run that finishes without interruption returns directly; only an
                // InterruptedException repeats the loop.
                return BlockingRunner.run(interceptor, DeferredAwaitLambda(result, null, 8.toByte()))
            } catch (e: InterruptedException) {
            }
        }
        return result.completedResult()
    }
}
