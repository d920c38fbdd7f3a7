@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps timestamp, index and two values across suspensions. prepare takes no other argument, so
 * this object holds all its resumed state.
 */
class PrepareContinuation(val owner: HisiCatalogSyncer, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var timestamp: Long = 0

    var firstValue: Any? = null

    var secondValue: Any? = null

    var index: Int = 0
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label = label or Int.MIN_VALUE
        return owner.prepare(this)
    }
}
