@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
    val loader: DataLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var mDataSourceReturn: DbConnection? = null
    var codeName: String? = null
    var randomStr: Array<String>? = null
    var sdkErrorCode = 0
    var seg = 0
    var snowId = 0
    var symbolValue: Result<Any?> = Result.success(null)
    var symbolExpression = 0

    /**
     * Stores the result and sets the top bit of symbolExpression while keeping its lower bits. It
     * then re-enters loader.load with null, 0 and this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        symbolValue = result
        symbolExpression = symbolExpression or Int.MIN_VALUE
        return loader.load(null, 0, this)
    }
}
