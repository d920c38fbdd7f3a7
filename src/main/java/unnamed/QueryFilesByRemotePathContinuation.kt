/*
 * Keeps the suspended state of DataSource.queryFilesByRemotePath, including a RemoteCameraFileDao,
 * a HashMap and an Iterator, so a paused iteration can continue. Resuming stores the result, flags
 * label and re-enters the query with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class QueryFilesByRemotePathContinuation(
    private val dataSource: DataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var `L$0`: RemoteCameraFileDao? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: HashMap<Any, Any>? = null
    var `L$4`: Any? = null
    var `L$5`: Iterator<Any?>? = null
    var `L$6`: Any? = null
    var `L$7`: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        // Both plain arguments are null; state comes through this object.
        return dataSource.queryFilesByRemotePath(null, null, this)
    }
}
