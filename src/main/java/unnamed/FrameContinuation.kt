package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Coroutine whose completion resumes [uCont].
 */
open class FrameContinuation(
    val uCont: Continuation<Any?>,
    context: CoroutineContext,
) : m0(context, true), CoroutineStackFrame {
    override fun W() = true

    override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    override fun getStackTraceElement(): StackTraceElement? = null

    open fun onCancellation() {}

    /**
     * Resumes uCont through its interceptor, so the caller continues on its own dispatcher and
     * cancellation is honoured.
     */
    override fun q(state: Any?) {
        val continuation = uCont.intercepted()
        resumeCancellable(toResult(state), continuation)
    }
    /**
     * Resumes uCont in place, without going through its interceptor.
     */
    override fun t(state: Any?) {
        uCont.resumeWith(toResult(state))
    }
}
