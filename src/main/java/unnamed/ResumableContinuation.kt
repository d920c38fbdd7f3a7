package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** A continuation that forwards once to [delegate]; kind 1 is fresh, 2 reusable. */
class ResumableContinuation(@JvmField val kind: Int, private val delegate: Continuation<Any?>) : Continuation<Any?> {
    @Volatile private var resumed = false

    override val context: CoroutineContext get() = delegate.context

    override fun resumeWith(result: kotlin.Result<Any?>) {
        if (resumed) return
        resumed = true
        delegate.resumeWith(result)
    }

    /** Makes a resumed instance usable again; false if it is still pending. */
    fun resetState(): Boolean {
        if (!resumed) return false
        resumed = false
        return true
    }
}
