package unnamed

import kotlinx.coroutines.Job

/** Waits for a running warm-up load; then shows a ready trace at once or schedules the delayed reveal. */
class AwaitWarmBlock(
    private val warm: Job,
    private val state: GpsState,
    private val path: String,
    private val ignoreLand: Boolean,
) {
    suspend operator fun invoke() {
        warm.join()
        if (state.released) return
        if (GpsTraceCache.getInstance().isTraceReady(path)) {
            state.revealArea(path)
        } else {
            state.scheduleDelayed(ignoreLand)
        }
    }
}
