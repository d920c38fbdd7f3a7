/*
 * Holds the locals of a suspended FileManagerImpl.process call in context, param1, param2 and
 * label. On resumption it stores the result in param2, sets label's sign bit, and calls process
 * again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(
    @JvmField val target: FileManagerImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var context: Any? = null
    @JvmField var param1: Any? = null
    @JvmField var param2: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.param2 = result.value
        label = label or Int.MIN_VALUE
        return FileManagerImpl.process(target, null, this)
    }
}
