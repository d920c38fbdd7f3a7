/*
 * Passes one list, received as the third argument of invoke, to onBatch and finishes with Unit.
 * invoke always builds a new instance holding that list in firstBatch. done records that onBatch
 * has been called, so a resume after a suspended onBatch only rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.Result

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

/** Suspend lambda that passes the received list on to [onBatch]. */
class FlowBatchCollector(
    @JvmField val onBatch: Func2,
    continuation: Continuation<Any?>?
) : SuspendLambda(4, continuation), Func4 {
    @JvmField var done: Boolean = false
    @JvmField var firstBatch: Any? = null

    override fun invoke(scope: Any?, index: Any?, items: Any?, continuation: Any?): Any? {
        // The first two arguments are ignored; items must be a List or this cast throws.
        val list = items as List<*>
        val lambda = FlowBatchCollector(onBatch, continuation as Continuation<Any?>)
        lambda.firstBatch = list
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val batch = this.firstBatch as List<*>?
        val suspended = COROUTINE_SUSPENDED
        val done = this.done
        if (done) {
            if (!done) {
                ErrorDispatcher.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // firstBatch is cleared and done is set before calling onBatch, so a suspended onBatch
            // resumes in the done branch.
            this.firstBatch = nullOutSpilledVariable(batch)
            this.done = true
            if (onBatch.invoke(batch, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
