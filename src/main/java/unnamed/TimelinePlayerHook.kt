package unnamed

/**
 * Forwards player events to a clip timeline: 1 seek bar grabbed (the play line stops following),
 * 2 seek bar released (playback resumes inside the kept range), 3 playback progress (duration and
 * play line follow the player).
 */
class TimelinePlayerHook(@JvmField val timeline: ClipTimelineController, @JvmField val mode: Int) {
    fun onEvent(positionMs: Long, durationMs: Long) {
        when (mode) {
            1 -> timeline.pinPosition(positionMs)
            2 -> timeline.resumeAt(positionMs, "seekStop")
            else -> {
                if (durationMs > 0L) timeline.updateDurationFromPlayerIfAvailable(durationMs)
                if (!timeline.dragging) timeline.overlay.setPlayPosition(positionMs)
            }
        }
    }
}
