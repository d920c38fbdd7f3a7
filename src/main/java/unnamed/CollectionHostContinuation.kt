/*
 * Carries the state of a suspended collectHostAbstractMember call on `this$0`: an Int slot, three
 * object slots, the step number in label and the last resumed value in result. invokeSuspend calls
 * that method again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectionHostContinuation(
    @JvmField internal val `this$0`: CollectionHost,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField internal var `I$0`: Int = 0
    @JvmField internal var `L$0`: Any? = null
    @JvmField internal var `L$1`: Any? = null
    @JvmField internal var `L$2`: Any? = null
    @JvmField internal var label: Int = 0
    @JvmField internal var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving the step in the low bits
        // intact; label 2 becomes -2147483646.
        this.label = this.label or Integer.MIN_VALUE
        return `this$0`.collectHostAbstractMember(null, this)
    }
}
