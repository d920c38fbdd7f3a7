/*
 * Runs action under a context built from the scope's interceptor plus elements wrapping that
 * interceptor and owner's threadLocal, then hands the result to block as a success.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor

class ContextBoundRunner(private val owner: BitSource, private val block: Continuation2, private val action: TransactionBlockLambda) {
    suspend fun run(scope: CoroutineScope) {
        // The !! throws NullPointerException when the scope's context has no
        // ContinuationInterceptor.
        val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
        val context = interceptor.plus(DispatcherElement(interceptor))
        val threadLocal = owner.threadLocal
        val context1 = context.plus(ThreadLocalContextElement(context, threadLocal))
        val result = CoroutineLaunchers.withContextBlock(context1, action)
        // Reached only when withContextBlock returns normally; if it throws, block is never given
        // a result here.
        block.resumeWith(Result.success(result))
    }
}
