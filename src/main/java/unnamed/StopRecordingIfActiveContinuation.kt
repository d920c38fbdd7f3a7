/*
 * Keeps the suspended state of SettingsManager.stopRecordingIfActive (one saved reference plus
 * result and label). On resume it records the result, flags label and re-enters
 * stopRecordingIfActive with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StopRecordingIfActiveContinuation(
    private val settings: SettingsManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return settings.stopRecordingIfActive(this)
    }
}
