/*
 * Waits 1.5 s and then, if the timeline is still settling on the same target, pins the position to
 * that target and reports it.
 */
package unnamed

import android.util.Log

internal class SegmentSettleTimeout(
    private val timeline: SegmentTimeline,
    private val targetMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(1500L)
        // A finished settle or a newer target makes this run do nothing, so a stale timeout cannot
        // overwrite the position.
        if (!timeline.settling || timeline.settleTargetMs != targetMs) return
        Logger2.log(
            Log.DEBUG,
            "SegmentTimeline",
            "link settle timeout pin target=${targetMs}ms player=${timeline.playerState()}",
        )
        timeline.currentPositionMs = targetMs
        timeline.seekListener.accept(targetMs)
        timeline.clearSettle()
    }
}
