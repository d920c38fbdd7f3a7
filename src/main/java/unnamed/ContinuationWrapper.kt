/*
 * Suspension state for FileCatalogSync.joinInFlight. invokeSuspend stores the result, ORs the sign
 * bit into label to flag a resume, then re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// FileCatalogSync.joinInFlight 的挂起续体：恢复时记下结果并重新进入该方法。
class ContinuationWrapper(
    @JvmField val owner: FileCatalogSync,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var value: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        return owner.joinInFlight(this)
    }
}
