/*
 * Keeps the suspended state for owner's resume: the channel iterator in use, the label and the
 * last Result. Each resumption stores that Result, sets label's top bit and calls owner.resume
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.ChannelIterator

class CatalogStateContinuation(
    val owner: SuspendStateMachine,
    uCont: Continuation<Any?>?,
) : ContinuationImpl(uCont) {
    var current: ChannelIterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.resume(this)
    }
}
