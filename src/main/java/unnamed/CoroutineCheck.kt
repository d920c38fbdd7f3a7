package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/** Cancellation checks. */
object CoroutineCheck {
    /** Throws when the context's job is cancelled. */
    @JvmStatic
    fun check(context: CoroutineContext) {
        context.ensureActive()
    }

    @JvmStatic
    fun ensureActive(job: Job?) {
        job?.ensureActive()
    }
}
