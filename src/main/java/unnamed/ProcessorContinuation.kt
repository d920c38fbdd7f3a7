/*
 * Resumption frame for SyncQueryOwner.query; stage keeps a SyncQueryOwner across the suspension,
 * and each resume stores the result, sets label's sign bit and re-enters query with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessorContinuation(
    @JvmField val owner: SyncQueryOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var stage: SyncQueryOwner? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return owner.query(this)
    }
}
