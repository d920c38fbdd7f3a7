/*
 * Resume frame for SyncScope.emitDelayed. It keeps the delay, the scope task, the flow reference
 * and the last result across a suspension. On resume it re-enters emitDelayed with 0L and null, so
 * the saved fields are the only copy of the original arguments on that path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelayedEmitContinuation(
    val owner: SyncScope,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var delayMillis: Long = 0L
    var scope: Task? = null
    var flow: ValueRef? = null
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.emitDelayed(0L, null, this)
    }
}
