package com.lornenex.ucam.feature.player.pages

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ChannelSwitchController
import unnamed.DoubleTapZoomHandler
import unnamed.FoldPortraitController
import unnamed.GpsState
import unnamed.Logger
import unnamed.PanelInsetsHolder
import unnamed.PlaybackClock
import unnamed.PlayerChromeController
import unnamed.PlaybackStarter
import unnamed.PlayerParams
import unnamed.PlayerPlaylistController
import unnamed.PlayerState
import unnamed.PlayerVideoBinding
import unnamed.PlayerVideoViewModel
import unnamed.TaggedWrapper
import unnamed.TapState

/**
 * 视频播放页：GSY 播放器 + 横竖屏 chrome、播放列表、前后路切换、折叠屏竖屏和 GPS 轨迹。
 * The controllers reach the page through [host], the TaggedWrapper built around it.
 */
open class PlayerVideoActivity : BaseMVVMActivity<PlayerVideoBinding, PlayerVideoViewModel>() {

    @JvmField
    val host = TaggedWrapper(this, 0)

    @JvmField
    val playerState = PlayerState()

    /** Double-tap and 2x long-press state of the page's gestures (DoubleTapZoomHandler). */
    @JvmField
    val tapState = TapState()

    lateinit var videoChrome: PlayerChromeController
    lateinit var videoPlaylist: PlayerPlaylistController
    lateinit var videoTransport: PlaybackClock
    lateinit var videoGesture: DoubleTapZoomHandler

    @JvmField
    var foldPortraitController: FoldPortraitController? = null

    @JvmField
    var channelSwitchBridge: ChannelSwitchController? = null

    /** Starts playback when the playlist is ready (set in initPage). */
    @JvmField
    var playbackStarter: PlaybackStarter? = null

    @JvmField
    var gpsMapController: GpsState? = null

    /** Download / sync buttons of the file playing; busy while a download is enqueued. */
    @JvmField
    var videoDownload: PanelInsetsHolder? = null

    /** The views of the page, as the controllers name them. */
    val videoControls: PlayerVideoBinding
        get() = viewBinding

    val videoPlayback
        get() = viewBinding.videoPlayer

    /** The clock also holds the transport while a channel switch runs. */
    val transportHold: PlaybackClock
        get() = videoTransport

    val portraitFold: FoldPortraitController?
        get() = foldPortraitController

    val channelSwitch: ChannelSwitchController?
        get() = channelSwitchBridge

    val gpsMap: GpsState?
        get() = gpsMapController

    val gpsFullscreen: GpsState?
        get() = gpsMapController

    override fun createViewBinding(parent: LayoutInflater): PlayerVideoBinding =
        PlayerVideoBinding.inflate(parent, null, false)

    override fun createViewModel(): PlayerVideoViewModel =
        ViewModelProvider(this)[PlayerVideoViewModel::class]

    override fun getLogTag(): String? = TAG

    /** The file to play, from the intent extras. */
    open fun parseIntentParams(): PlayerParams = PlayerParams(
        fileId = intent.getStringExtra("fileId").orEmpty(),
        fileName = intent.getStringExtra("fileName").orEmpty(),
        playUrl = intent.getStringExtra("playUrl").orEmpty(),
        isRemote = intent.getBooleanExtra("isRemote", false),
        isVideo = true,
        localMediaPath = intent.getStringExtra("localPath").orEmpty(),
        fromPreviewFileManager = intent.getBooleanExtra("fromPreviewFileManager", false),
        singleFileMode = intent.getBooleanExtra("singleFileMode", false),
    )

    override fun initPage(savedInstanceState: Bundle?) {
        val params = parseIntentParams()
        viewModel.params.value = params
        viewModel.playlist = listOf(params)
        viewModel.currentIndex = 0
        videoChrome = PlayerChromeController(host)
        videoPlaylist = PlayerPlaylistController(host)
        videoTransport = PlaybackClock(host)
        videoGesture = DoubleTapZoomHandler(host)
        channelSwitchBridge = ChannelSwitchController(host)
        foldPortraitController = FoldPortraitController(host)
        videoDownload = PanelInsetsHolder(host)
        playbackStarter = PlaybackStarter(host)
        gpsMapController = GpsState(
            this,
            lifecycleScope,
            viewBinding.gpsMapView,
            { visible ->
                viewBinding.gpsCard.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
                videoChrome.updateGpsChrome(visible)
            },
            { viewBinding.videoPlayer.currentPositionWhenPlaying },
        )
        // The car marker follows playback while the GPS area is shown.
        viewBinding.videoPlayer.setGSYVideoProgressListener { _, _, position, _ ->
            if (gpsMapController?.showing == true) viewBinding.gpsMapView.playTimeMs = position
        }
        // Previous / next of the playlist (PlayerVideoClickListener codes 11 / 12, 14 / 15).
        viewBinding.playNextController.btnChangePre.setOnClickListener { videoPlaylist.switchRelative(-1) }
        viewBinding.playNextController.btnChangeNext.setOnClickListener { videoPlaylist.switchRelative(1) }
        // Clip and frame grab open the edit pages for the file playing (a card file in the online clip page).
        viewBinding.shellController.btnClipSet.setOnClickListener {
            openEditPage(if (viewModel.params.value?.isRemote == true) PlayerOnlineClipActivity::class.java else PlayerLocalEditActivity::class.java)
        }
        viewBinding.shellController.btnScreenshot.setOnClickListener { openEditPage(PlayerScreenshotActivity::class.java) }
        // One file plays at once; otherwise the folder's playlist is loaded first (PlayerPlaylistController).
        if (params.singleFileMode) loadMedia() else videoPlaylist.scheduleSwitch()
    }

    /** Plays the current item of the playlist: the local copy when there is one, else its URL. */
    fun loadMedia() {
        val params = viewModel.playlist.getOrNull(viewModel.currentIndex) ?: return
        viewModel.params.value = params
        val source = params.localMediaPath.ifBlank { params.playUrl }
        Logger.log(Log.INFO, TAG, "loadMedia id=${params.fileId} remote=${params.isRemote} hasLocal=${params.localMediaPath.isNotBlank()}")
        viewBinding.titleText.text = params.fileName
        videoPlaylist.updateIndexLabel()
        videoPlaylist.updatePlaylistButtons()
        videoDownload?.updateDownloadButtons()
        val player = viewBinding.videoPlayer
        player.setUp(source, !params.isRemote, params.fileName)
        player.startPlayLogic()
        gpsMapController?.onChannelSwitch(params)
        channelSwitchBridge?.resolveCluster("loadMedia")
    }

    /** The edit pages read the file from the same extras as this page. */
    private fun openEditPage(page: Class<*>) {
        val p = viewModel.params.value ?: return
        startActivity(
            Intent(this, page).putExtra("fileId", p.fileId).putExtra("fileName", p.fileName).putExtra("playUrl", p.playUrl)
                .putExtra("isRemote", p.isRemote).putExtra("localPath", p.localMediaPath),
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        videoChrome.onOrientationChanged("config", landscape)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.videoPlayer.onVideoResume()
    }

    override fun onPause() {
        viewBinding.videoPlayer.onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        gpsMapController?.cancelPending()
        if (::videoChrome.isInitialized) videoChrome.cancelHideTimer()
        viewBinding.videoPlayer.release()
        super.onDestroy()
    }

    companion object {
        const val TAG = "PlayerVideoActivity"
    }
}
