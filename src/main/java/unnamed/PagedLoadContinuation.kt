/*
 * Holds the state of a suspended loadGpsTrace call on a MediaSourceFactory, with five saved slots
 * and a callback; resuming stores the result, sets label's sign bit and re-enters loadGpsTrace
 * with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class PagedLoadContinuation(
    @kotlin.jvm.JvmField
    val owner: MediaSourceFactory,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {

    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var callback: CommandCallback? = null
    var savedFifth: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.loadGpsTrace(null, null, this)
    }
}
