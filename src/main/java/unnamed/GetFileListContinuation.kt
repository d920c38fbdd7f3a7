@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * key and owner2 survive suspensions of getFileList. On resume, the method is called with null and
 * 0L as its first two arguments.
 */
class GetFileListContinuation(val owner: HisiCgiClient, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var key: String? = null

    var owner2: HisiCgiClient? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.getFileList(null, 0L, this)
    }
}
