/*
 * Carries a suspended FileListReloader.reload call, with savedTimestamp and the four saved slots
 * holding values between steps. On resume, invokeSuspend stores the raw result, sets the sign bit
 * of resumeLabel and re-enters reload with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerResumeContinuation(
    val owner: FileListReloader,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedTimestamp = 0L
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var result: Any? = null
    var resumeLabel = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result object, as the resumed function reads it unboxed
        this.result = result.value
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.reload(this)
    }
}
