/*
 * Holds the resume state of a suspended NovatekSocketControl.handleResult call. On resume it
 * stores the raw result, sets the sign bit of resultState and passes itself back into
 * handleResult.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class HandleContinuation(@JvmField val isWebSocket: NovatekSocketControl, completion: ContinuationImpl) :
    ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var resultState: Int = 0

    public override fun invokeSuspend(res: Result<Any?>): Any? {
        // 保存原始结果对象（成功值或失败包装）
        this.result = res.value
        // OR with Integer.MIN_VALUE sets only the top bit, so the lower bits of resultState are
        // kept.
        resultState = resultState or java.lang.Integer.MIN_VALUE
        return isWebSocket.handleResult(this)
    }
}
