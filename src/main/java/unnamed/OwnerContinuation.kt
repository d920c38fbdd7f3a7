/*
 * Holds the suspended state of DownloadStore.cleanupDownloadQueue. That state is the saved locals,
 * the delivered result and a label. When the continuation is resumed, invokeSuspend stores the
 * result and calls cleanupDownloadQueue again, passing this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [DownloadStore.cleanupDownloadQueue]; re-enters it with the delivered result.
 */
class OwnerContinuation(val owner: DownloadStore, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedIndex: Int = 0
    var savedFlag: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing with MIN_VALUE sets only the top bit and keeps the low bits, so label 1 becomes
        // 0x80000001.
        this.label = this.label or Integer.MIN_VALUE
        return owner.cleanupDownloadQueue(null, this)
    }
}
