package unnamed

/**
 * Kind 1: once the segment strip has a width, binds it (TimelineBinder: overlay, blank slots,
 * thumbnails, follow) and puts the play line at the start.
 */
class SegmentLayoutTask(@JvmField val timeline: SegmentTimeline, @JvmField val durationMs: Long, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (durationMs <= 0L) return
        TimelineBinder(timeline, durationMs, kind.toByte()).call()
        timeline.scrollToTime(0L, true)
    }
}
