/*
 * Chooses the global video playback engine by registering a player manager class with the player
 * factory and setting shared render and codec flags. Each init call overwrites this process-wide
 * state, so the last one called before a player is created decides the engine. Only the Ijk path
 * also replaces the option list held by the shared player manager.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.util.Log
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.GSYVideoManager as PlayerManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_CODEC
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER
import tv.danmaku.ijk.media.player.IjkMediaPlayer.SDL_FCC_RV32

object MediaManager {

    private const val TAG = "MediaManager"

    /**
     * Leaves the option list and codec flags from any earlier call in place.
     */
    fun initExoPlayer() {
        Log.d(TAG, "use Exo2PlayerManager")
        GSYVideoType.setRenderType(2)
        PlayerFactory.setPlayManager(tv.danmaku.ijk.media.exo2.Exo2PlayerManager::class.java)
    }

    fun initIjkManager(options: List<VideoOptionModel> = mutableListOf()) {
        PlayerFactory.setPlayManager(null)
        Log.d(TAG, "use IjkPlayerManager")
        GSYVideoType.disableMediaCodec()
        GSYVideoType.enableMediaCodecTexture()
        GSYVideoType.setRenderType(2)
        GSYVideoType.setShowType(0)
        //软解码
        val  tempOptions = mutableListOf<VideoOptionModel>().apply {
            // Defaults go first and caller options are appended, so a caller entry with the same
            // name is added after the default rather than replacing it.
            add(VideoOptionModel(OPT_CATEGORY_CODEC, "skip_frame", 2))
            add(VideoOptionModel(OPT_CATEGORY_FORMAT, "fflags", "fastseek"))
            add(VideoOptionModel(OPT_CATEGORY_PLAYER, "mediacodec", 0))
            add(VideoOptionModel(OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0))
            add(VideoOptionModel(OPT_CATEGORY_PLAYER, "overlay-format", SDL_FCC_RV32))
            // 10 * 1024 * 1024 = 10,485,760.
            add(VideoOptionModel(OPT_CATEGORY_PLAYER, "max-buffer-size", 10 * 1024 * 1024))
            add(VideoOptionModel(OPT_CATEGORY_PLAYER, "max-fps", 0))
            add(VideoOptionModel(OPT_CATEGORY_CODEC, "threads", "4"))
            addAll(options)
        }
        // Empties the previously stored list before the new one is set, so options never build up
        // across repeated calls.
        PlayerManager.instance().getOptionModelList()?.clear()
        PlayerManager.instance().setOptionModelList(tempOptions)
        IjkPlayerManager.setLogLevel(6)
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        // Read back from the manager, so the log shows what was stored.
        val tempSettings = PlayerManager.instance().getOptionModelList()
        Log.i(TAG, "use IjkPlayerManager \n${tempSettings.joinToString("\n")}")
    }

    /**
     * Like the Exo path, keeps any option list installed earlier.
     */
    fun initSystemPlayer() {
        Log.d(TAG, "use SystemPlayerManager")
        GSYVideoType.enableMediaCodec()
        GSYVideoType.enableMediaCodecTexture()
        GSYVideoType.setRenderType(1)
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
    }
}
