package unnamed

import com.lornenex.nativecore.media.live.IYqLiveMediaPlayer

/** Live playback errors: each is logged; when the view gives up retrying, the page prepares again. */
class ErrorStateListener(private val fragment: PreviewFragment) : IYqLiveMediaPlayer.OnErrorListener {
    override fun onError(arg1: Int, arg2: Int, msg: String?) {
        Logger2.log(5, "PreviewFragment", "live error arg1=$arg1 arg2=$arg2 msg=$msg")
    }

    override fun onPlayFail() {
        fragment.view?.post {
            if (fragment.view != null) fragment.viewModel.onPlaybackFail()
        }
    }
}
