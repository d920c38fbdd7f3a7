package unnamed

import com.lornenex.nativecore.media.live.IYqLiveMediaPlayer

/** The live picture is on screen: the loading spinner goes and the page's buttons come on. */
class PlayingStateListener(private val fragment: PreviewFragment) : IYqLiveMediaPlayer.OnPlayingListener {
    override fun onPlaying() {
        fragment.view?.post {
            if (fragment.view == null) return@post
            fragment.setRotatingLoadingVisible(false)
            fragment.viewModel.setPreviewLoading("playing", true)
            fragment.viewModel.setPlaybackActive("playing", true)
        }
    }
}
