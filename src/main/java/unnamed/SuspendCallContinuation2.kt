/*
 * Holds the resume state of a suspended FileApi.deleteDeviceFile call. On resume it stores the raw
 * result, sets the sign bit of labelState and calls deleteDeviceFile again with null and itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation2(@JvmField val isWebSocket: FileApi, completion: ContinuationImpl) :
    ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var labelState: Int = 0
    @JvmField
    var firstResult: Any? = null
    @JvmField
    var secondResult: Any? = null

    public override fun invokeSuspend(res: Result<Any?>): Any? {
        // 保存原始结果对象（成功值或失败包装）
        this.result = res.value
        // Only the top bit is set; the lower bits of labelState stay unchanged.
        labelState = labelState or java.lang.Integer.MIN_VALUE
        return isWebSocket.deleteDeviceFile(null, this)
    }
}
