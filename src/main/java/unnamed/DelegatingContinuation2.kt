@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegatingContinuation2(
    val owner: DeviceControlImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var result: Any? = null
    var resumeLabel = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result object, as the resumed function reads it unboxed
        this.result = result.value
        // Sets the sign bit to mark this call as a resume, so syncTime continues with this
        // object's saved state.
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.syncTime(this)
    }
}
