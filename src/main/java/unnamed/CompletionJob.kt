package unnamed

import kotlinx.coroutines.Job

/** A result that is completed once, by a value or a failure, and can be awaited. */
interface CompletionJob {
    fun attachParent(parent: Job?)

    fun isComplete(): Boolean

    /** The value; throws the failure when it completed with one. */
    fun completedResult(): Any?

    suspend fun awaitResult(): Any?

    fun complete(value: Any?)

    fun fail(error: Throwable)
}
