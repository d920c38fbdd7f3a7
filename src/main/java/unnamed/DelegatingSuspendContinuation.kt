/*
 * Holds the state of a suspended loadFolders call on a HisiFileListSync; resuming stores the
 * result, sets the sign bit of label and re-enters loadFolders with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingSuspendContinuation(
    @kotlin.jvm.JvmField
    val owner: HisiFileListSync,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.loadFolders(this)
    }
}
