/*
 * Keeps sendHeartbeat's suspended state. Each resumption stores the result, sets label's top bit
 * and calls owner.sendHeartbeat again with this continuation.
 */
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

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.sendHeartbeat(this)
    }
}
