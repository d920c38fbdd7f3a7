/*
 * Carries the state of a suspended syncDate call on `this$0` in two slots, label and result, and
 * calls that method again on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RunnerContinuation(
    @JvmField val `this$0`: DeviceControlImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var `L$0`: Any? = null
    @JvmField var `L$1`: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit leaves the step in the low bits unchanged; label 2 becomes
        // -2147483646.
        this.label = this.label or Integer.MIN_VALUE
        return `this$0`.syncDate(this)
    }
}
