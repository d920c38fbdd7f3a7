@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Accepts a plain Continuation as completion. On resume, probe receives a null first argument and
 * this object, which keeps three values between suspensions.
 */
class ProbeContinuation(val owner: ProbeStrategyA, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var firstValue: Any? = null
    var secondValue: Any? = null
    var thirdValue: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.probe(null, this)
    }
}
