@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps six values and taskState between suspensions of exportTrim. On resume, every other
 * argument is passed as null, zero or false, so anything needed later must be kept here.
 */
class ExportTrimContinuation(val owner: PlayerExportHelper, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var firstValue: Any? = null

    var secondValue: Any? = null

    var thirdValue: Any? = null
    var fourthValue: Any? = null
    var fifthValue: Any? = null
    var sixthValue: Any? = null
    var taskState: TaskState? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.exportTrim(null, null, 0L, 0L, null, 0, 0, 0, 0.0, false, false, 0L, 0L, 0L, null, null, null, null, this)
    }
}
