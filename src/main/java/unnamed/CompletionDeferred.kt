/*
 * Backs a CompletionJob with a CompletableDeferred. complete and fail settle it, isComplete and
 * completedResult read it without waiting, and awaitResult suspends until it is settled.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

/** A CompletionJob over kotlinx.coroutines' CompletableDeferred. */
class CompletionDeferred(active: Boolean) : CompletionJob {
    private var deferred = CompletableDeferred<Any?>()

    override fun attachParent(parent: Job?) {
        // Replaces the deferred with a child of parent, so a value completed before this call is
        // not seen by later reads. A null parent keeps the current deferred.
        if (parent != null) deferred = CompletableDeferred(parent)
    }

    override fun isComplete(): Boolean = deferred.isCompleted

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun completedResult(): Any? {
        // A stored failure is rethrown. getCompleted throws IllegalStateException while the
        // deferred is not yet completed.
        deferred.getCompletionExceptionOrNull()?.let { throw it }
        return deferred.getCompleted()
    }

    override suspend fun awaitResult(): Any? = deferred.await()

    override fun complete(value: Any?) {
        deferred.complete(value)
    }

    override fun fail(error: Throwable) {
        deferred.completeExceptionally(error)
    }
}
