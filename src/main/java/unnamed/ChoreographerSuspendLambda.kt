package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope

/** Suspend block that returns the [Choreographer] of the thread it runs on. */
class ChoreographerSuspendLambda : suspend (CoroutineScope) -> Choreographer {

    override suspend fun invoke(scope: CoroutineScope): Choreographer {
        // The instance belongs to the calling thread, and the call throws if that thread has no
        // Looper.
        return Choreographer.getInstance()
    }
}
