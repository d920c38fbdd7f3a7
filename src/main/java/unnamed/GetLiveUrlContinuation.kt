@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetLiveUrlContinuation(
    val control: HisiDeviceControl,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this call as a resume, so getLiveUrl continues from label instead of
        // starting over.
        this.label = this.label or Integer.MIN_VALUE
        return control.getLiveUrl(this)
    }
}
