// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation6(
    val owner: FileApi,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var immutableValue: Any? = null
    var label: Int = 0

    /**
     * Stores the resumed value in immutableValue and sets the top bit of label, keeping the lower
     * bits, then re-enters owner.switchStreamOff with this same continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.immutableValue = result.value
        this.label = label or Int.MIN_VALUE
        return owner.switchStreamOff(this)
    }
}
