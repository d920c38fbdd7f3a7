package unnamed

import kotlin.coroutines.Continuation

/** Owner of the load that [ForwardingContinuation] resumes. */
interface DataLoader {
    /** The load; on resume it gets placeholder arguments and its frame, which holds the state. */
    fun load(request: Any?, index: Int, continuation: Continuation<Any?>): Any?
}
