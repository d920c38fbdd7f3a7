/*
 * Resumption frame for FileBrowserHelper.syncQuery, keeping cursor, PlayerParams item and current
 * value across suspensions; a resume stores the result, sets label's sign bit and re-enters
 * syncQuery with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SyncQueryContinuation(
    @JvmField val owner: FileBrowserHelper,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var cursor: Any? = null
    @JvmField
    var item: PlayerParams? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var value: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result.value
        label = label or Integer.MIN_VALUE
        return owner.syncQuery(null, null, this)
    }
}
