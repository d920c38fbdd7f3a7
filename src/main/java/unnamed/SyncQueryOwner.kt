package unnamed

import kotlin.coroutines.Continuation

/** Owner of the query that [ProcessorContinuation] resumes. */
interface SyncQueryOwner {
    /** The query; on resume it gets its frame, which holds the state. */
    fun query(continuation: Continuation<Any?>): Any?
}
