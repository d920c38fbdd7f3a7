/*
 * Keeps the suspended state of DeviceControlImpl.changeWiFiSsid (a saved string plus result and
 * label) and re-enters that method with itself on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChangeWiFiSsidContinuation(
    private val deviceControl: DeviceControlImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var `L$0`: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit so the callee can tell a resumption from a fresh call.
        label = label or Integer.MIN_VALUE
        return deviceControl.changeWiFiSsid(null as String?, this)
    }
}
