/*
 * Resumption frame for HisiDeviceControl.handle: each resume stores the result and re-enters
 * handle with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class HandlerContinuation(
    @JvmField val owner: HisiDeviceControl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sign bit marks a resumed frame; the low bits keep the step.
        label = label or Integer.MIN_VALUE
        return owner.handle(this)
    }
}
