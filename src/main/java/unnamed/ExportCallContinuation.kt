/*
 * Resume frame for VideoEditExportCoord.execute. It keeps eight saved arguments, a timeout, two
 * Boolean flags and the last result across a suspension. On resume it sets the sign bit of flags
 * and re-enters execute with null, 0L or false for every argument. On that path the saved fields
 * are the only copy of the original inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ExportCallContinuation(
    val owner: VideoEditExportCoord,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var fifthArg: Any? = null
    var sixthArg: Any? = null
    var seventhArg: Any? = null
    var eighthArg: Any? = null
    var timeout: Long = 0L
    var firstFlag: Boolean = false
    var secondFlag: Boolean = false
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.execute(null, null, 0L, null, false, null, false, null, this)
    }
}
