/*
 * Keeps the state of a suspended ConnectManagerImpl.autoConnect call. On resume it stores the
 * result, sets the label's sign bit and calls autoConnect again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConnectContinuation(
    val manager: ConnectManagerImpl,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var savedArg: Any? = null
    var savedState: Any? = null
    var savedValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    @Throws(DeviceConnectException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        return manager.autoConnect(null, this)
    }
}
