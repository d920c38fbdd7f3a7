@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes DeviceControlImpl.execute with this object, which keeps label, result and firstValue
 * between suspensions.
 */
class ExecuteContinuation(val owner: DeviceControlImpl, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var firstValue: Any? = null

    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.execute(this)
    }
}
