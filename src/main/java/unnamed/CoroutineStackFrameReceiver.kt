package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * The completion of a block started undispatched: it remembers the thread context that was
 * installed for the block, so the resumer knows the context must be put back.
 */
class CoroutineStackFrameReceiver(
    private val delegate: Continuation<Any?>,
    override val context: CoroutineContext,
) : Continuation<Any?>, CoroutineStackFrame {
    private var saved: Pair<CoroutineContext, Any?>? = null

    fun storeContext(context: CoroutineContext, oldValue: Any?) {
        saved = context to oldValue
    }

    /** Forgets the stored context; true tells the caller to restore the thread context itself. */
    fun clearThreadContext(): Boolean {
        saved = null
        return true
    }

    override fun resumeWith(result: Result<Any?>) {
        saved = null
        delegate.resumeWith(result)
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
