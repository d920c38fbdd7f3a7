/*
 * Exposes the result of awaitCompletion as AwaitableValue.awaitValue, cast to E without a runtime
 * check because of erasure.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class SuspendingBase<out E> (
    ctx: CoroutineContext,
    standalone: Boolean
) : BaseCoroutine<E>(ctx, standalone), AwaitableValue<E> {

    @Suppress("UNCHECKED_CAST")
    final override suspend fun awaitValue(): E = awaitCompletion() as E
}
