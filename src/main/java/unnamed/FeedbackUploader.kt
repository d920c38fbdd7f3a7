/*
 * Runs feedback uploads strictly one after another: upload() holds a shared mutex while its block
 * runs on the IO dispatcher, and wraps the block's return value in an UploadOutcome. A later call
 * waits until the earlier block returns.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs feedback uploads one at a time, off the main thread. */
class FeedbackUploader {
    private val lock = kotlinx.coroutines.sync.Mutex()

    suspend fun upload(application: Application, trigger: UploadTrigger, block: suspend CoroutineScope.() -> Any?): UploadOutcome? =
        lock.withLockRun { UploadOutcome(withContext(Dispatchers.IO, block)) }

    private suspend inline fun <T> kotlinx.coroutines.sync.Mutex.withLockRun(action: () -> T): T {
        lock()
        // The unlock in finally frees the mutex even when the block throws or is cancelled.
        try {
            return action()
        } finally {
            unlock()
        }
    }

    companion object {
        @JvmStatic
        val instance: FeedbackUploader by lazy { FeedbackUploader() }
    }
}
