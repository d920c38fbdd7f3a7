package unnamed

import kotlin.coroutines.Continuation

/** Owner of the load that [ProviderResumeContinuation] resumes. */
interface ProviderLoader {
    /** The load; on resume it gets two null arguments and its frame, which holds the state. */
    fun load(key: Any?, entry: Any?, continuation: Continuation<Any?>): Any?
}
