package unnamed

import kotlin.coroutines.Continuation

/** Owner of the state machine that [CatalogStateContinuation] resumes. */
interface SuspendStateMachine {
    /** The state machine; on resume it gets only its frame, which holds the state. */
    fun resume(continuation: Continuation<Any?>): Any?
}
