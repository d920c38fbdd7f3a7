/*
 * Resume frame for AbstractSafeFlow.collect with two spill slots. It stores the result, sets the
 * sign bit on label, and calls collect again on the outer flow with a null collector and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SafeFlowCollectContinuation(
    val outer: AbstractSafeFlow,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstSpill: Any? = null
    var secondSpill: Any? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // marks the frame as resumed before re-entering the call
        this.label = this.label or Int.MIN_VALUE
        return outer.collect(null, this)
    }
}
