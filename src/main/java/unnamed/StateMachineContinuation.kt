/*
 * Continuation for DropWhileCollector.emit that keeps lastElement, label and the resume result. On
 * resumption it records the result, sets label's sign bit and calls emit again with null and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    @JvmField val target: DropWhileCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var lastElement: Any? = null
    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return target.emit(null, this)
    }
}
