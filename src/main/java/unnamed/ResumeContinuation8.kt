/*
 * Holds the resume state for a suspended HisiCgiClient.getMenuValues call. The client field keeps
 * a HisiCgiClient reference across the suspension, and invokeSuspend returns control to
 * getMenuValues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of HisiCgiClient.getMenuValues: stores the resumed result and re-enters getMenuValues.
class ResumeContinuation8(@JvmField val host:HisiCgiClient, completion:ContinuationImpl):
  ContinuationImpl(completion){
  @JvmField internal var client:HisiCgiClient? = null
  var result: Result<Any?> = Result.success(null)
  @JvmField internal var label = 0
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Only the sign bit is added, so label 1 becomes Int.MIN_VALUE + 1.
    label = label or Int.MIN_VALUE
    return host.getMenuValues(this)
  }
}
