@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [HisiCgiClient.getPreviewInfo]; the fields keep its state across suspensions. */
class HandlerContinuation2(
   @JvmField val client: HisiCgiClient,
   completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
   @JvmField var spilledClient: HisiCgiClient? = null
   @JvmField var result: Any? = null
   @JvmField var label: Int = 0

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      // Saved so the resumed call can read the value it was waiting for.
      this.result = result.value
      // The sign bit marks a resume, so getPreviewInfo reuses this continuation instead of
      // starting afresh.
      this.label = this.label or Int.MIN_VALUE
      // Resume the suspended call with this continuation so it picks up its saved state.
      return (client::getPreviewInfo).startCoroutineUninterceptedOrReturn(this)
   }
}
