package unnamed

import kotlin.coroutines.Continuation

/** Owner of the file scan that [FileScanContinuation] resumes. */
interface DeleteDao {
    /** The scan; on resume it gets five null arguments and its frame, which holds the state. */
    fun processFiles(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: Continuation<Any?>): Any?
}
