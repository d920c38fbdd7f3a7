@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Unlike the sibling classes, the raw result goes into value, not result. handleSdCardAndRecording
 * is resumed with false as its first argument.
 */
class HandleSdCardAndRecordingContinuation(val owner: LivePreviewController, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var flag: Boolean = false

    var result: Any? = null
    var value: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.value = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.handleSdCardAndRecording(false, this)
    }
}
