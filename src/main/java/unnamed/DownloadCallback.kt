package unnamed

import android.view.View
import android.view.ViewGroup
import com.lornenex.ucam.player.R

/**
 * Runs when the video player's download starts (ClickDispatcher case 25, kind 4): the download
 * button is busy, the playing position is kept for the resume (TaggedLambda 14) and playback
 * pauses behind the dialog with its surface hidden.
 */
class DownloadCallback(private val holder: PanelInsetsHolder, kind: Byte) : Task {
    override fun invoke(): Any? {
        holder.busy = true
        val host = holder.target as TaggedWrapper
        val player = host.videoControls.videoPlayer
        host.playerViewModel.resumePosition = player.currentPositionWhenPlaying
        player.onVideoPause()
        player.findViewById<ViewGroup>(R.id.surface_container)?.visibility = View.GONE
        return Unit
    }
}
