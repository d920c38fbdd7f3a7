/*
 * Suspending block that forwards one value to a downstream collector. create stores the incoming
 * value in emitted on a fresh instance. At label 0, invokeSuspend emits that value downstream; at
 * label 1 it only checks the result of that emit. Both paths return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

class DownstreamCollectLambda(
    val downstream: ValueCollector,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), SuspendBlock {
    var emitted: Any? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = DownstreamCollectLambda(downstream, completion as Continuation<Any?>)
        lambda.emitted = value
        return lambda
    }

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as DownstreamCollectLambda).invokeSuspend(Result.success(UnitValue.instance))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value = result.value
        val payload = emitted
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(value)
                val il = downstream
                // The field drops its reference before the emit, while the local payload keeps the
                // value for the call.
                emitted = nullOutSpilledVariable(payload)
                // Label 1 is set first, so a resumed call only checks the result and does not emit
                // the value a second time.
                label = 1
                if (il.emit(payload, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(value)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return UnitValue.instance
    }
}
