/*
 * Resume frame for FlowOps.fetch with three spill slots. Unlike the frames here that are bound to
 * an owner, it marks its own label with the sign bit, then re-enters fetch with three nulls and
 * this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowMergeContinuation(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstSpill: Any? = null
    var secondSpill: Any? = null
    var thirdSpill: Any? = null
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // marks the frame as resumed before re-entering the call
        this.label = this.label or Int.MIN_VALUE
        return FlowOps.fetch(null, null, null, this)
    }
}
