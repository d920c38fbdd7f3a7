package playback

import com.shuyu.gsyvideoplayer.GSYVideoManager

/** The shared player's pause / resume / release, under the names the trim screen calls (GSYVideoManager). */
object PlaybackManager {
    fun pause() = GSYVideoManager.onPause()

    fun resume(seek: Boolean = true) = GSYVideoManager.onResume(seek)

    fun releaseAll() = GSYVideoManager.releaseAllVideos()
}
