@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoaderStateContinuation(
    val owner: ChannelMachine,
    uCont: Continuation<Any?>?,
) : ContinuationImpl(uCont) {
    var savedFirst: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of label, which sendHeartbeat can read to tell a resumption from a
        // first call.
        label = label or Int.MIN_VALUE
        return owner.sendHeartbeat(this)
    }
}
