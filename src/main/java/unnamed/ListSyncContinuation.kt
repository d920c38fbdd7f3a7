/*
 * Resumption frame for FileBrowserHelper.syncList that keeps its loop state, such as iterator,
 * current element, batch and DAO, across suspensions; a resume stores the result and re-enters
 * syncList with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ListSyncContinuation(
    @JvmField val owner: FileBrowserHelper,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var first: Any? = null
    @JvmField
    var elementKey: Any? = null
    @JvmField
    var cursor: Any? = null
    @JvmField
    var batch: List<Any?>? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var value: Any? = null
    @JvmField
    var group: RemoteCameraFileDao? = null
    @JvmField
    var items: List<Any?>? = null
    @JvmField
    var element: Any? = null
    @JvmField
    var iterator: Iterator<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result.value
        // Sign bit flags the resume while the low bits keep the step to continue from.
        label = label or Integer.MIN_VALUE
        return owner.syncList(null, null, this)
    }
}
