/*
 * Holds the resumed result for ChannelMachine.awaitNext and calls that method again with itself.
 * Before the call it sets the sign bit of flags, so awaitNext can tell a resumption from a fresh
 * call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChannelMachineContinuation(
    val owner: ChannelMachine,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.awaitNext(this)
    }
}
