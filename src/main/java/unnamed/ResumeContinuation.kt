/*
 * Holds the result, step and pending values of a suspended hasNext2 call, and resumes that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that keeps the suspended state of [ChannelIteratorImpl.hasNext2]. */
class ResumeContinuation(
    private val owner: ChannelIteratorImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var pendingState: IdSet? = null
    var pendingCall: PendingCall? = null

    /**
     * Stores the result and sets the sign bit of label while keeping its low bits. It then
     * re-enters hasNext2 with this continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.hasNext2(this)
    }
}
