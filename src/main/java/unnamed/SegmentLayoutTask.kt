package unnamed

/** Kind 1: once the segment strip has a width, loads its thumbnails and puts the play line at the start. */
class SegmentLayoutTask(@JvmField val timeline: SegmentTimeline, @JvmField val durationMs: Long, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (durationMs <= 0L) return
        timeline.loadThumbs()
        timeline.scrollToTime(0L, true)
    }
}
