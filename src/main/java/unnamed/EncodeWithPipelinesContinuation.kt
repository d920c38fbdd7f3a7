/*
 * Keeps the suspended state of VideoEditExportCoord.encodeWithPipelines across its pauses: nine
 * reference slots (two of them Files), two longs, two booleans, seven ints and a double, along
 * with result and label. On resume it stores the incoming value, flags label and calls
 * encodeWithPipelines again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EncodeWithPipelinesContinuation(
    private val coordinator: VideoEditExportCoord,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: File? = null
    var `L$3`: Any? = null
    var `L$4`: Any? = null
    var `L$5`: Any? = null
    var `L$6`: Any? = null
    var `L$7`: Any? = null
    var `L$8`: File? = null
    var `J$0`: Long = 0L
    var `J$1`: Long = 0L
    var `Z$0`: Boolean = false
    var `Z$1`: Boolean = false
    var `I$0`: Int = 0
    var `I$1`: Int = 0
    var `I$2`: Int = 0
    var `I$3`: Int = 0
    var `I$4`: Int = 0
    var `I$5`: Int = 0
    var `I$6`: Int = 0
    var `D$0`: Double = 0.0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Every argument but the last is null, 0L, 0, 0.0 or false; only this object carries state
        // into the call.
        return coordinator.encodeWithPipelines(
            null,
            null,
            0L,
            0L,
            null,
            false,
            false,
            0,
            0.0,
            0,
            0,
            null,
            this,
        )
    }
}
