/*
 * Suspension state for HisiCgiClient.getFileCount. invokeSuspend records the result and ORs
 * Integer.MIN_VALUE into label so the method sees it is resuming. It then re-enters the method
 * with null as the first argument and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// HisiCgiClient.getFileCount 的挂起续体：恢复时记下结果并重新进入该方法。
class RetryableContinuation(
    @JvmField val owner: HisiCgiClient,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    @JvmField
    var target: HisiCgiClient? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var value: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        return owner.getFileCount(null, this)
    }
}
