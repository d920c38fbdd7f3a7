/*
 * Resume frame for VideoEditExportCoord.run. It holds two saved arguments, a state index and the
 * last result. Resuming sets the sign bit of flags and re-enters run with null, 0 and null, so the
 * fields are the only record of the original inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
    val owner: VideoEditExportCoord,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var stateIndex: Int = 0
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.run(null, 0, null, this)
    }
}
