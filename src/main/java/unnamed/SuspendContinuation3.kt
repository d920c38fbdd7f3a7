/*
 * Holds the resume state for StartGateCollector.emitStarting, and accepts a nullable Continuation
 * as completion. The index field carries an Int across the suspension, and invokeSuspend re-enters
 * emitStarting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of StartGateCollector.emitStarting: stores the resumed result and re-enters emitStarting.
class SuspendContinuation3(@JvmField val owner:StartGateCollector, completion:Continuation<Any?>?):
  ContinuationImpl(completion){
  var result: Result<Any?> = Result.success(null)
  @JvmField internal var label = 0
  @JvmField internal var index = 0
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The step bits are kept and the sign bit is set, so label 2 becomes Int.MIN_VALUE + 2.
    label = label or Int.MIN_VALUE
    return owner.emitStarting(0, this)
  }
}
