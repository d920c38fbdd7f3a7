/*
 * Holds the resume state for a suspended SuspendingProcessor.process call: label, state and seen
 * keep the step and its values across the suspension, and invokeSuspend passes control back into
 * process.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of SuspendingProcessor.process: stores the resumed result and re-enters process.
class DownloadSearchContinuation(@JvmField val owner: SuspendingProcessor, completion: ContinuationImpl):
  ContinuationImpl(completion){
  var result: Result<Any?> = Result.success(null)
  @JvmField internal var label = 0
  @JvmField internal var state:SpillableStateB? = null
  @JvmField internal var seen = false
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit and keeps the lower bits, so label 2 becomes Int.MIN_VALUE + 2.
    label = label or Int.MIN_VALUE
    return owner.process(false, this)
  }
}
