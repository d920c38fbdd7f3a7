package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Forwards results to uCont under its own context and reports uCont as the caller frame.
class StackFrameContinuation(
  uCont: Continuation<Any>,
  override val context: CoroutineContext
) : Continuation<Any>, CoroutineStackFrame {
  private val uCont: Continuation<Any> = uCont
  /**
   * This yields null when uCont is not a stack frame, which ends the debug frame chain.
   */
  override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
  override fun getStackTraceElement(): StackTraceElement? = null
  /**
   * Results are forwarded unchanged; only context differs from uCont.
   */
  override fun resumeWith(result: Result<Any>) = uCont.resumeWith(result)
}
