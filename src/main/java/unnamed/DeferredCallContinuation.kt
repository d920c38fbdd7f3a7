@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [DeferredCaller.call]; the fields keep its state across suspensions. */
class DeferredCallContinuation(
   @JvmField val caller: DeferredCaller,
   completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
   @JvmField var path: String? = null
   @JvmField var handler: RequestHandler? = null
   @JvmField var scope: RequestScope? = null
   @JvmField var result: Any? = null
   @JvmField var label: Int = 0

   @Suppress("UNCHECKED_CAST")
   public override fun invokeSuspend(result: Result<Any?>): Any? {
      // Saved so the resumed call can read the value it was waiting for.
      this.result = result.value
      // The sign bit marks a resume, so call reuses this continuation and its saved state instead
      // of starting afresh.
      this.label = this.label or Int.MIN_VALUE
      // Resume the suspended call with this continuation so it picks up its saved state.
      return (caller::call as (String?, RequestHandler?, Continuation<Any?>) -> Any?)(null, null, this)
   }
}
