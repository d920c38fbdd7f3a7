/*
 * On resume, stores the result in symbolValue, sets the top bit of symbolExpression while keeping
 * its lower bits, and calls owner.processFiles with five nulls and this continuation. processFiles
 * is therefore re-entered with this object rather than with fresh arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.io.File
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FileScanContinuation(
    val owner: DeleteDao,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var resultToBe: Any? = null
    var p25manager: Any? = null
    var operations: Any? = null
    var p35failedWrite: Any? = null
    var callback: SuspendBlock? = null
    var spilledValue: Any? = null
    var spilledItem: Any? = null
    var startTimeVar: File? = null
    var nameVar: File? = null
    var spilledEntry: Any? = null
    var spilledExtra: Any? = null
    var symbolValue: Result<Any?> = Result.success(null)
    var symbolExpression = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        symbolValue = result
        symbolExpression = symbolExpression or Int.MIN_VALUE
        return owner.processFiles(null, null, null, null, null, this)
    }
}
