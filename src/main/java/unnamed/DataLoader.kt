package unnamed

import kotlin.coroutines.Continuation

/** Owner of the load that [ForwardingContinuation] and [FetchContinuation] resume, and of runStepSequence's steps. */
interface DataLoader {
    /** The load; on resume it gets placeholder arguments and its frame, which holds the state. */
    fun load(request: Any?, index: Int, continuation: Continuation<Any?>): Any?

    /** The primary load step of runStepSequence, at the step's position in the sequence. */
    suspend fun loadPrimary(sink: SuspendCallback, index: Int)

    /** The secondary load step of runStepSequence, at the step's position in the sequence. */
    suspend fun loadSecondary(sink: SuspendCallback, index: Int)
}
