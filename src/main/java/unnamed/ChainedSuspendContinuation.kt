/*
 * Holds the state of a suspended changeWiFiSsid call on a ChannelMachine; resuming stores the
 * result, sets the sign bit of label and re-enters changeWiFiSsid with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChainedSuspendContinuation(
    @kotlin.jvm.JvmField
    val owner: ChannelMachine,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {

    var savedString: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.changeWiFiSsid(null, this)
    }
}
