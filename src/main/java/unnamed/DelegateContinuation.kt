/*
 * Holds the suspended state of a HisiDeviceControl.switchMode call, namely params, remainingArgs,
 * label and the last result, and on resumption re-enters switchMode with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegateContinuation(
    val owner: HisiDeviceControl,
    callerCont: ContinuationImpl
) : ContinuationImpl(callerCont) {

    var params: Any? = null
    var remainingArgs: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resumption of this frame rather than a new
        // call.
        label = label or Int.MIN_VALUE
        return owner.switchMode(null, this)
    }
}
