package unnamed

import kotlin.coroutines.Continuation

/** Owner of the catalog preparation that [PrepareContinuation] resumes. */
interface HisiCatalogSyncer {
    /** The preparation; on resume it gets only its frame, which holds the state. */
    fun prepare(continuation: Continuation<Any?>): Any?
}
