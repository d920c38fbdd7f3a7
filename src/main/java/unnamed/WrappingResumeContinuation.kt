/*
 * Carries a suspended BufferedChannelCore.awaitReceive call, keeping two ints, a long and an
 * object between steps. On resume it stores the raw result, sets the sign bit of resumeLabel and
 * re-enters awaitReceive with null, zeros and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WrappingResumeContinuation(
    val owner: BufferedChannelCore,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedFirstInt = 0
    var savedSecondInt = 0
    var savedLong = 0L
    var savedObject: Any? = null
    var resumeLabel = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result object, as the resumed function reads it unboxed
        this.result = result.value
        resumeLabel = resumeLabel or Int.MIN_VALUE
        val outcome = owner.awaitReceive(null, 0, 0L, this)
        // The suspension marker passes through unwrapped so the caller still sees a suspension,
        // while any other outcome is returned inside a ResultBox.
        return if (outcome === COROUTINE_SUSPENDED) outcome else ResultBox(outcome)
    }
}
