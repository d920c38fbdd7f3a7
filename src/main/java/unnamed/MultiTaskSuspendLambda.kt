/*
 * Runs a polling loop that keeps a timeline view in step with a player's position, with the
 * owner's type and the tick rate set by the kind byte. invoke starts follow as a coroutine body in
 * the caller's scope, without an interceptor. Each tick waits first, then moves the timeline, and
 * the loop ends once the scope is no longer active.
 */
package unnamed

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The timeline follow loops started from Java as new MultiTaskSuspendLambda(owner, null, kind),
 * written from their callers (the fuller loops are kinds 2, 28 and 29 of the left-out
 * MergedSuspendLambda.kt, another version): kind 2 ClipTimelineController.startPolling (80 ms),
 * kind 28 TimelineBinder for a ScreenshotTimeline and kind 29 SegmentTimeline.startRvFollow
 * (200 ms). Each tick follows a playing player (state 2 or 3).
 */
class MultiTaskSuspendLambda(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val loop: suspend CoroutineScope.() -> Unit = { follow(this) }
        // Returns COROUTINE_SUSPENDED once the first delay suspends, or Unit if the scope is
        // already inactive.
        return loop.startCoroutineUninterceptedOrReturn(scope, completion)
    }

    private suspend fun follow(scope: CoroutineScope) {
        when (kind.toInt()) {
            2 -> {
                val controller = owner as ClipTimelineController
                while (scope.isActive) {
                    delay(80L)
                    // Ticks are skipped while the link is off, a drag is in progress or the
                    // duration is unknown.
                    if (!controller.linkActive || controller.dragging || controller.duration <= 0L) continue
                    // Guards a reversed range so that coerceIn does not throw. With a start of 500
                    // and an end of 300, end becomes 500, and every position maps to 500.
                    val end = if (controller.rangeEnd < controller.rangeStart) controller.rangeStart else controller.rangeEnd
                    // Until guardUntil passes, a non-negative pinPos takes priority, whatever the
                    // player's state is.
                    if (SystemClock.elapsedRealtime() < controller.guardUntil && controller.pinPos >= 0L) {
                        controller.overlay.setPlayPosition(controller.pinPos.coerceIn(controller.rangeStart, end))
                    } else if (controller.player.currentState == 2 || controller.player.currentState == 3) {
                        controller.overlay.setPlayPosition(controller.player.currentPositionWhenPlaying.coerceIn(controller.rangeStart, end))
                    }
                }
            }
            28 -> {
                val timeline = owner as ScreenshotTimeline
                while (scope.isActive) {
                    delay(200L)
                    val state = timeline.player.currentState
                    // Negative positions are clamped to 0 before the timeline follows them.
                    if (state == 2 || state == 3) timeline.followTimeline(timeline.player.currentPositionWhenPlaying.coerceAtLeast(0L), false)
                }
            }
            else -> {
                // Any kind other than 2 or 28 lands here, so an owner of another type throws
                // ClassCastException.
                val timeline = owner as SegmentTimeline
                while (scope.isActive) {
                    delay(200L)
                    val state = timeline.player.currentState
                    if (state == 2 || state == 3) timeline.scrollToTime(timeline.player.currentPositionWhenPlaying.coerceAtLeast(0L), false)
                }
            }
        }
    }
}
