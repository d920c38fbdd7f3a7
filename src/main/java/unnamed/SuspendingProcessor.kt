package unnamed

import kotlin.coroutines.Continuation

/** Owner of the processing that [DownloadSearchContinuation] resumes; [SwitchDelegate] forwards send and lookup to it. */
interface SuspendingProcessor {
    /** The processing; on resume it gets false and its frame, which holds the state. */
    fun process(flag: Boolean, continuation: Continuation<Any?>): Any?

    suspend fun send(key: String, mapper: Mapper): Any?

    val lookup: CloseableLookup
}
