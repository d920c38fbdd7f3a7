/*
 * Resolves a playback plan for one media item and starts the player with it. load fetches the plan
 * on the IO dispatcher and sizes a MediaViewerGsyVideoPlayer from the plan's profile. It then
 * passes the supported kernel candidates to GsyKernelStrategy.playSequence along with a
 * KernelResultRecorder. With no plan, no candidates or no supported kernel, it uses
 * GsyKernelStrategy.autoFallback instead.
 */
package unnamed

import android.util.Log
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaybackPlanLoader(
    private val player: StandardGSYVideoPlayer,
    private val url: String,
    private val label: String,
    private val options: PlaybackOptions,
    private val callback: PlaybackCallback,
    private val errorHandler: PlaybackErrorHandler,
    private val sequenceCallback: PlaybackCallback,
    private val profileStore: ProfileStore,
    private val mediaKey: String,
    private val scope: CoroutineScope
) {
    /**
     * Runs inside a coroutine: only the resolve step moves to the IO dispatcher, and withContext
     * returns to the caller's context before the player is touched.
     */
    suspend fun load() {
        // A failed resolve is only logged, so playback still starts through autoFallback below;
        // cancellation is rethrown.
        val result = runCatching {
            withContext(Dispatchers.IO) { resolvePlaybackPlan(mediaKey, url, profileStore) }
        }
        val failure = result.exceptionOrNull()
        if (failure is CancellationException) throw failure
        if (failure != null) {
            TaggedLog.logJoined(5, "resolvePlaybackPlan fail: ", failure.message, "VodPlayerFacade")
        }
        val playCandidates: PlayCandidates? = result.getOrNull()
        val profile: ProfileConfig? = playCandidates?.profile
        // The size is applied only when both dimensions are above zero, e.g. 1920x1080 but not
        // 0x1080, and only for a MediaViewerGsyVideoPlayer.
        if (profile != null) {
            val width = profile.width
            if (width > 0) {
                val height = profile.height
                if (height > 0) {
                    (player as? MediaViewerGsyVideoPlayer)?.let {
                        it.sizeAdapter.applyVideoSize(width, height, "VodPlayerFacade.profile")
                    }
                }
            }
        }
        val candidates: List<KernelType> = playCandidates?.candidates ?: emptyList()
        val scene = PlaybackScene.PLAYBACK
        // Both a plan and a non-empty candidate list are required; otherwise control falls through
        // to the final autoFallback.
        if (playCandidates != null && candidates.isNotEmpty()) {
            Logger.log(Log.DEBUG, "VodPlayerFacade", "\u753b\u50cf\u5e8f\u5217=" + candidates.joinToString())
            val resultRecorder = KernelResultRecorder(scope, profileStore, playCandidates, (0x02).toByte())
            // Only kernels that are supported, in their first order of appearance.
            val supported = candidates.distinct().filter { KernelType.SUPPORTED.contains(it) }
            if (supported.isEmpty()) {
                GsyKernelStrategy.autoFallback(scene, player, url, label, options, callback, errorHandler)
            } else {
                val order = supported.joinToString()
                val source = GsyKernelStrategy.describeSource(url)
                LogBuilder.appendAndLog(
                    StringBuilder("\u8d77\u64ad\uff08\u591a\u5185\u6838\u5e8f\u5217\uff09\uff1a\u573a\u666f=")
                        .append(scene).append("\uff0c\u987a\u5e8f=").append(order).append("\uff0c"),
                    source, "GsyKernelStrategy", 3
                )
                // Playback starts at index 0 of the filtered list, e.g. candidates [A, B, A, C]
                // with C unsupported give [A, B].
                GsyKernelStrategy.playSequence(
                    player, url, label, supported, 0, resultRecorder, options, callback, sequenceCallback, errorHandler
                )
            }
            // Returning here keeps the final autoFallback from starting a second playback.
            return
        }
        Logger.log(Log.DEBUG, "VodPlayerFacade", "\u753b\u50cf\u5e8f\u5217\u7a7a \u2192 autoFallback")
        GsyKernelStrategy.autoFallback(scene, player, url, label, options, callback, errorHandler)
    }
}
