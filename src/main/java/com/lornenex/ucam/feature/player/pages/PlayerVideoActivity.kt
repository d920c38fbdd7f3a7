package com.lornenex.ucam.feature.player.pages

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.ucam.feature.player.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppUtils2
import unnamed.CoreHelper
import unnamed.ClickDispatcher
import unnamed.ChannelSwitchController
import unnamed.DoubleTapZoomHandler
import unnamed.DownloadOutcome
import unnamed.FoldPortraitController
import unnamed.GpsState
import unnamed.Logger
import unnamed.PanelInsetsHolder
import unnamed.PlaybackClock
import unnamed.PlayerChromeController
import unnamed.PlayerFileActionsLambda
import unnamed.PlaybackStarter
import unnamed.PlayerParams
import unnamed.PlayerPlaylistController
import unnamed.PlayerState
import unnamed.PlayerVideoBinding
import unnamed.PlayerVideoClickListener
import unnamed.PlayerVideoUiState
import unnamed.PlayerVideoViewModel
import unnamed.SeekBarListener
import unnamed.SwitchChannelAction
import unnamed.TaggedLambda
import unnamed.TaggedWrapper
import unnamed.TapState
import unnamed.VideoSeekSource
import unnamed.VideoTouchListener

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

    /** Whether the file was paused when an edit page opened: back from it, it stays paused there. */
    private var pausedForEdit = false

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
        // The video's touches (taps, the 2x long press and slide, double-tap and pinch zoom) on its surface.
        val touch = ViewConfiguration.get(this)
        viewBinding.videoPlayer.findViewById<View>(com.lornenex.ucam.player.R.id.surface_container).setOnTouchListener(
            VideoTouchListener(videoGesture, ViewConfiguration.getDoubleTapTimeout().toLong(), touch.scaledDoubleTapSlop, touch.scaledTouchSlop),
        )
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
        // The page's transports stand in for the player's own (detail chrome): PlaybackClock draws
        // them every 250 ms (SwitchChannelAction kind 8) and their seek bars seek (SeekBarListener).
        viewBinding.videoPlayer.applyDetailChrome()
        lifecycleScope.launch { SwitchChannelAction(videoTransport, 8.toByte()).invoke(this) }
        (viewBinding.progressView.seekBar as SeekBar).setOnSeekBarChangeListener(SeekBarListener(videoTransport, VideoSeekSource.Portrait))
        (viewBinding.controlPanel.progressViews.seekBar as SeekBar).setOnSeekBarChangeListener(SeekBarListener(videoTransport, VideoSeekSource.Landscape))
        // Each state the player takes refreshes the play / pause icons (TaggedLambda kind 7).
        val playPauseRefresh = TaggedLambda(this, 7)
        viewBinding.videoPlayer.onPlaybackStateSnapshot = { state, position -> playPauseRefresh(state, position) }
        // The page's buttons, by PlayerVideoClickListener code: close 13, landscape back 4,
        // play / pause 5 / 6, previous / next 11 / 12 (landscape 14 / 15), fullscreen and its exit
        // (orientation, any other code). The fold shell's buttons click these.
        val controls = viewBinding
        listOf(
            controls.playerClose to 13, controls.landBack to 4, controls.playNextController.btnChangePlay to 5,
            controls.landscapeActions.playPause to 6, controls.playNextController.btnChangePre to 11,
            controls.playNextController.btnChangeNext to 12, controls.controlBar.prevButton to 14,
            controls.controlBar.nextButton to 15, controls.shellController.btnFullscreenSet to 16, controls.landExitFullscreen to 17,
        ).forEach { (button, code) -> button.setOnClickListener(PlayerVideoClickListener(this, code.toByte())) }
        // Front / rear: the channel button of either orientation (ClickDispatcher kind 24).
        val channelClick = ClickDispatcher(channelSwitchBridge, 24)
        controls.channelButton.setOnClickListener(channelClick)
        controls.secondaryBar.channelSwitch.setOnClickListener(channelClick)
        // Clip and frame grab open the edit pages for the file playing (a card file in the online clip page).
        viewBinding.shellController.btnClipSet.setOnClickListener {
            openEditPage(if (getVideoArgs().isRemote) PlayerOnlineClipActivity::class.java else PlayerLocalEditActivity::class.java)
        }
        viewBinding.shellController.btnScreenshot.setOnClickListener { openEditPage(PlayerScreenshotActivity::class.java) }
        // Share offers the phone's copy as the photo viewer's share does (PhotoClickListener).
        controls.shellController.btnShareSet.setOnClickListener {
            if (!CoreHelper.sharePlayerFile(this, getVideoArgs().localMediaPath)) AppUtils2.showShortToast(getString(R.string.player_toast_share_fail))
        }
        // Delete: the file playing, on the phone or the card (PlayerFileActionsLambda mode 0); the page
        // closes once it is gone, and the lists read their files again when shown.
        controls.shellController.btnDeleteSet.setOnClickListener {
            lifecycleScope.launch {
                val deleted = withContext(Dispatchers.IO) { PlayerFileActionsLambda(applicationContext, getVideoArgs()).invoke(this) }
                Logger.log(Log.INFO, TAG, "delete id=${getVideoArgs().id} deleted=$deleted")
                if (deleted == true) finish()
            }
        }
        // The landscape row's clip, grab, share and delete click the portrait row's.
        listOf(
            controls.root.findViewById<View>(R.id.btn_land_clip) to controls.shellController.btnClipSet,
            controls.landscapeActions.screenshot to controls.shellController.btnScreenshot,
            controls.landscapeActions.share to controls.shellController.btnShareSet,
            controls.landscapeActions.delete to controls.shellController.btnDeleteSet,
        ).forEach { (land, portrait) -> land.setOnClickListener { portrait.performClick() } }
        // One file plays at once; otherwise the folder's playlist is loaded first (PlayerPlaylistController).
        if (params.singleFileMode) loadMedia() else videoPlaylist.scheduleSwitch()
    }

    /** Plays the current item of the playlist: the local copy when there is one, else its URL. */
    fun loadMedia() {
        val params = viewModel.playlist.getOrNull(viewModel.currentIndex) ?: return
        videoPlaylist.applyPlaylist()
        val source = params.localMediaPath.ifBlank { params.playUrl }
        Logger.log(Log.INFO, TAG, "loadMedia id=${params.fileId} remote=${params.isRemote} hasLocal=${params.localMediaPath.isNotBlank()}")
        videoPlaylist.updateIndexLabel()
        videoPlaylist.updatePlaylistButtons()
        videoDownload?.updateDownloadButtons()
        val player = viewBinding.videoPlayer
        player.setUp(source, !params.isRemote, params.fileName)
        player.startPlayLogic()
        gpsMapController?.onChannelSwitch(params)
        channelSwitchBridge?.resolveCluster("loadMedia")
    }

    /** The page's screen as PlayerVideoClickListener reads it: landscape or not. */
    fun getUiState(): PlayerVideoUiState =
        PlayerVideoUiState(PlayerVideoUiState.Screen(PlayerVideoUiState.Orientation(viewModel.landscape)))

    /** The params of the file playing (the playlist's current item). */
    fun getVideoArgs(): PlayerParams = host.currentParams

    /** Pauses a playing file, resumes a paused one, and starts any other from its beginning. */
    fun togglePlayback() {
        val player = viewBinding.videoPlayer
        Logger.log(Log.INFO, TAG, "togglePlayback state=${player.currentState} id=${getVideoArgs().id}")
        when (player.currentState) {
            GSYVideoView.CURRENT_STATE_PLAYING, GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> player.onVideoPause()
            GSYVideoView.CURRENT_STATE_PAUSE -> player.onVideoResume(false)
            else -> player.startPlayLogic()
        }
        videoChrome.updatePlayPauseIcon()
    }

    /** Sound off or on again, for the shared player (as the edit pages mute it). */
    fun toggleMute() {
        val manager = GSYVideoManager.instance()
        manager.setNeedMute(!manager.isNeedMute)
        Logger.log(Log.INFO, TAG, "toggleMute muted=${manager.isNeedMute}")
    }

    /** Normal speed or twice it (the speed of the page's 2x long press). */
    fun toggleSpeed() {
        val player = viewBinding.videoPlayer
        player.setSpeed(if (player.speed == 1f) 2f else 1f)
        Logger.log(Log.INFO, TAG, "toggleSpeed speed=${player.speed}")
    }

    /** Landscape when in portrait, else back to portrait (PlaybackClock.exitLandToPortrait). */
    fun toggleOrientation() {
        videoChrome.onControlInteraction()
        if (viewModel.landscape || viewModel.landscapeMode) {
            viewModel.landscapeMode = false
            videoTransport.exitLandToPortrait("toggleOrientation")
        } else {
            viewModel.landscapeMode = true
            val aligner = viewBinding.videoPlayer.pageOrientationAligner
            aligner.applyLandscape(this)
            aligner.dispatchModeChanged()
        }
    }

    /** The edit pages read the file playing from the same extras as this page. */
    private fun openEditPage(page: Class<*>) {
        val p = getVideoArgs()
        viewModel.resumePosition = viewBinding.videoPlayer.currentPositionWhenPlaying
        pausedForEdit = viewBinding.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PAUSE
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
        // An edit page's player takes the shared GSYVideoManager and ends this one: back from it, the
        // file starts again where it was left, as after a download (TaggedLambda 14), or stays paused there.
        // The capture page leaves this one as onPause paused it: back from it, it plays on unless it was paused before.
        if (viewBinding.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_NORMAL && viewModel.resumePosition >= 0L) {
            if (pausedForEdit) {
                viewBinding.videoPlayer.startAt(viewModel.resumePosition, true)
                viewModel.resumePosition = -1L
            } else TaggedLambda(videoDownload, 14).invoke(DownloadOutcome.CANCELLED, null)
        } else if (!pausedForEdit) viewBinding.videoPlayer.onVideoResume()
        pausedForEdit = false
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
