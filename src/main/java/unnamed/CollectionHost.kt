package unnamed

import kotlin.coroutines.Continuation

/** Owner of the collection that [CollectionHostContinuation] resumes. */
interface CollectionHost {
    /** The collection; on resume it gets a null argument and its frame, which holds the state. */
    fun collectHostAbstractMember(value: Any?, continuation: Continuation<Any?>): Any?
}
