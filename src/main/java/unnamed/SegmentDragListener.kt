package unnamed

/** Kind 0: dragging the player's seek bar in SEGMENT mode scrolls the segment timeline along. */
class SegmentDragListener(@JvmField val timeline: SegmentTimeline, @JvmField val kind: Int) : (Long) -> Unit {
    override fun invoke(positionMs: Long) {
        timeline.scrollToTime(positionMs, true)
    }
}
