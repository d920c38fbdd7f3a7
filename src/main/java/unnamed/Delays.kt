/*
 * Suspends for a Duration through kotlinx delay; non-positive durations return at once.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlin.time.Duration

/** Suspending waits. */
object Delays {
    suspend fun delayFor(duration: Duration) = delay(duration)
}
