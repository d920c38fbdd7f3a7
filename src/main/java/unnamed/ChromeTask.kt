package unnamed

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/**
 * Posted tasks of the media viewer player: 0 shows the delayed buffer loading, 1 and 3 refresh
 * the chrome, 2 re-arms the edit auto-hide when idle, 4 resumes the edit preview, 5 hides the
 * center play after its 5 s.
 */
class ChromeTask(@JvmField val player: MediaViewerGsyVideoPlayer, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> player.showLoadingDelayed()
            1, 3 -> player.refreshChrome()
            2 -> player.dismissIfEditIdle()
            4 -> player.onVideoResume(false)
            else -> player.hideCenterPlay("dismiss5s")
        }
    }
}
