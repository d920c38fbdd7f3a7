package unnamed

import kotlin.coroutines.Continuation

/** Owner of the processing that [DownloadSearchContinuation] resumes. */
interface SuspendingProcessor {
    /** The processing; on resume it gets false and its frame, which holds the state. */
    fun process(flag: Boolean, continuation: Continuation<Any?>): Any?
}
