/*
 * Holds the resume state for a suspended ChannelMachine.syncDate call. The first field keeps a
 * value across the suspension, and invokeSuspend returns control to syncDate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of ChannelMachine.syncDate: stores the resumed result and re-enters syncDate.
class ResultContinuation4(@JvmField val host:ChannelMachine, completion:ContinuationImpl):
  ContinuationImpl(completion){
  var result: Result<Any?> = Result.success(null)
  @JvmField internal var label = 0
  @JvmField internal var first:Any? = null
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit and leaves the step bits as they are, so label 3 becomes Int.MIN_VALUE +
    // 3.
    label = label or Int.MIN_VALUE
    return host.syncDate(this)
  }
}
