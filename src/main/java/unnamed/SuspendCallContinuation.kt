/*
 * On resume, stores the result in symbolValue, sets the top bit of symbolExpression while keeping
 * its lower bits, and calls CallRunner.declare with owner, null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    val owner: CallRunner,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var iReadChestUtils_listener: Any? = null
    var resultCode1: Any? = null
    var baseLooper: Any? = null
    var resultCode = 0
    var taskNum = 0
    var symbolValue: Result<Any?> = Result.success(null)
    var symbolExpression = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        symbolValue = result
        symbolExpression = symbolExpression or Int.MIN_VALUE
        return CallRunner.declare(owner, null, this)
    }
}
