@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * The resume flag goes into label2, not label. On resume, runUntil receives fixed arguments null,
 * null and 0 along with this object.
 */
class RunUntilContinuation(val owner: ValueMapper, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var firstValue: Any? = null

    var task: TaskDao? = null
    var flag: Byte = 0
    var label: Int = 0
    var result: Any? = null
    var label2: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // raw value, as the owner's state machine reads it
        this.result = result.value
        // the sign bit marks this call as a resumption
        label2 = label2 or Int.MIN_VALUE
        return owner.runUntil(null, null, 0, this)
    }
}
