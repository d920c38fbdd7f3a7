/*
 * Carries the state of a suspended resumeRequest call on `this$0` in one slot, label and result,
 * and calls that method again on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation4(
    @JvmField val `this$0`: FileListReloader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var `L$0`: Any? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit leaves the step in the low bits unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return `this$0`.resumeRequest(this)
    }
}
