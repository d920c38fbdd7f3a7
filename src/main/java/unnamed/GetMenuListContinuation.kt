/*
 * Holds the suspended state of a HisiCgiClient.getMenuList call, namely the saved client, label
 * and last result, and on resumption re-enters getMenuList passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetMenuListContinuation(
    val owner: HisiCgiClient,
    callerCont: ContinuationImpl
) : ContinuationImpl(callerCont) {

    var client: HisiCgiClient? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resumption of this frame.
        label = label or Int.MIN_VALUE
        return owner.getMenuList(this)
    }
}
