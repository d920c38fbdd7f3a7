@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of ExportProgressDialog.awaitCompletion; label and result carry over
 * from one resumption to the next.
 */
class AwaitCompletionContinuation(val owner: ExportProgressDialog, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.awaitCompletion(this)
    }
}
