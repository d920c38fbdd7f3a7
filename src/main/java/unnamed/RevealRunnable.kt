package unnamed

import kotlinx.coroutines.launch

/**
 * A delayed GPS reveal: loads the trace of the current path and shows the area if it has points.
 * Kind 1 was deferred behind a warm-up and clears that flag first. A stale generation does nothing.
 */
class RevealRunnable(
    private val state: GpsState,
    private val generation: Int,
    private val ignoreLand: Boolean,
    private val kind: Byte,
) : Runnable {
    override fun run() {
        if (state.released || generation != state.generation) return
        if (kind.toInt() == 1) state.pendingWarm = false
        if (!ignoreLand && state.isLandscape) {
            state.hideArea()
            return
        }
        val path = state.resolveGpsParsePath()
        state.scope.launch { state.loadTraceAndReveal(path) }
    }
}
