/*
 * After a fixed 1500 ms wait, if the timeline is still settling the same request, this logs, sets
 * the seek position to timeoutMillis, notifies the listener and clears the settle state.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimelineSettleTimeout(
    private val expectedVersion: Int,
    private val timeline: ScreenshotTimeline,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L.toDuration(DurationUnit.MILLISECONDS))
        // A changed settleSeq means a newer settle began, so this stale timeout does nothing.
        if (expectedVersion != timeline.settleSeq) return
        if (!timeline.settling) return
        val desc = timeline.describePlayer()
        Logger2.log(3, "ScreenshotTimeline", "timeline settle timeout target=${timeoutMillis}ms player=$desc")
        timeline.lastSeekPos = timeoutMillis
        timeline.listener(timeoutMillis)
        timeline.clearSettle()
    }
}
