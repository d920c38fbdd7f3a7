/*
 * Resume frame for ConnectManagerImpl.connect. It keeps the handshake info, a name and the last
 * result across a suspension. On resume it sets the sign bit of flags and calls connect with this
 * frame as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class HandshakeContinuation(
    val owner: ConnectManagerImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var info: HandshakeInfo? = null
    var name: String? = null
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.connect(this)
    }
}
