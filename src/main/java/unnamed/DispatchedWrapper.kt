package unnamed

import kotlin.coroutines.Continuation

/** A continuation that may hand out a reusable [ResumableContinuation]. */
interface DispatchedWrapper : Continuation<Any?> {
    fun reusableContinuation(): ResumableContinuation?
}
