package unnamed

import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity

/**
 * Player events of the frame-capture page: kind 0 progress (position, duration) moves the capture
 * position; kind 1 state (state, position) takes the position when playback pauses.
 */
class ScreenshotPlayerCallback(@JvmField val activity: PlayerScreenshotActivity, @JvmField val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        val vm = activity.viewModel
        when (kind) {
            0 -> (first as? Long)?.let { vm.capturePositionMs = it.coerceAtLeast(0L) }
            else -> if (first == 5) (second as? Long)?.let { vm.capturePositionMs = it.coerceAtLeast(0L) }
        }
    }
}
