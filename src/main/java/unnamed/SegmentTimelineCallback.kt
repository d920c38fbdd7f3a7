package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity

/** Segment timeline events of the clip page: 0 the play line moved, 1 the kept segments changed. */
class SegmentTimelineCallback(
    @JvmField val activity: PlayerOnlineClipActivity,
    @JvmField val kind: Int,
) : LongCallback {
    override fun accept(value: Any?) {
        if (kind == 1) {
            val state = activity.viewModel
            state.segments.clear()
            (value as? List<*>)?.filterIsInstance<Segment>()?.let { state.segments.addAll(it) }
            activity.updateSegmentActionButton()
        }
        activity.updateDurationLabel()
    }
}
