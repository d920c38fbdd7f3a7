package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Coroutine whose completion resumes [uCont].
 */
@OptIn(InternalCoroutinesApi::class)
open class FrameContinuation(
    val uCont: Continuation<Any?>,
    context: CoroutineContext,
) : AbstractCoroutine<Any?>(context, true, true), CoroutineStackFrame {
    /** Scoped: its failure goes to the caller, not to a handler. */
    fun W() = true

    override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    override fun getStackTraceElement(): StackTraceElement? = null

    open fun onCancellation() {}

    /**
     * Resumes uCont through its interceptor, so the caller continues on its own dispatcher and
     * cancellation is honoured.
     */
    override fun afterCompletion(state: Any?) {
        val continuation = uCont.intercepted()
        continuation.resumeWith(toResult(state))
    }
    /**
     * Resumes uCont in place, without going through its interceptor.
     */
    override fun afterResume(state: Any?) {
        uCont.resumeWith(toResult(state))
    }

    /** The completed state as a result: the failure when the coroutine failed, else the value. */
    @OptIn(InternalCoroutinesApi::class)
    private fun toResult(state: Any?): kotlin.Result<Any?> {
        val failure = getCompletionExceptionOrNull()
        return if (failure != null) kotlin.Result.failure(failure) else kotlin.Result.success(state)
    }
}
