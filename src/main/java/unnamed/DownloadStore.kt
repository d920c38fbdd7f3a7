package unnamed

import kotlin.coroutines.Continuation

/** Owner of the download-queue cleanup that [OwnerContinuation] resumes. */
interface DownloadStore {
    /** The cleanup; on resume it gets a null argument and its frame, which holds the state. */
    fun cleanupDownloadQueue(argument: Any?, continuation: Continuation<Any?>): Any?
}
