/*
 * Keeps the state of a suspended DataLoader.load call across resumptions: the response sender,
 * controller, method names, parameter count and current index. Resuming stores the result, sets
 * label's sign bit and re-enters load with null, 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ForwardingContinuation(
    @JvmField val target: DataLoader,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var originalResponse: RequestSender? = null
    @JvmField var controller: String? = null
    @JvmField var methodName: Array<String>? = null
    @JvmField var paramCount: Int = 0
    @JvmField var currentIndex: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return target.load(null, 0, this)
    }
}
