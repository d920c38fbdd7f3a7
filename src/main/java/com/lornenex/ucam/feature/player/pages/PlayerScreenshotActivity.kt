/*
 * Shows a video screenshot page made of a horizontal thumbnail timeline above a GSY player.
 * createViewBinding looks up the required child views. initPage then reads the launch extras into
 * the view model and probes the media, closing the page if the probe fails. On success it builds a
 * ScreenshotTimeline with one slot per second of duration, capped at 60, and starts playback. The
 * timeline is kept in a field so that onDestroy can cancel its jobs, reset its seek state and
 * detach its touch listener before the player is released.
 */
package com.lornenex.ucam.feature.player.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

import kotlinx.coroutines.launch

import unnamed.DeviceImageLoader
import unnamed.DispatchAction
import unnamed.ExclusionRect
import unnamed.Logger
import unnamed.PlayerConfig
import unnamed.PlayerExportHelper
import unnamed.PlayerParams
import unnamed.PlayerScreenshotBinding
import unnamed.PlayerScreenshotViewModel
import unnamed.ScreenshotClickListener
import unnamed.ScreenshotPlayerCallback
import unnamed.ScreenshotTimeline
import unnamed.TaskRunnable
import unnamed.TimelineBinder
import unnamed.TimelineScrollListener
import com.blankj.utilcode.util.ToastUtils
import unnamed.AnalyticsTracker
import unnamed.ViewTouchDispatcher

import com.lornenex.core.R as CoreR
import com.lornenex.ucam.ui.R as UiR

/**
 * 视频截图页：缩略图时间轴 + GSY 播放器。
 */
class PlayerScreenshotActivity :
    BaseMVVMActivity<PlayerScreenshotBinding, PlayerScreenshotViewModel>() {

    /** 缩略图时间轴；slotCount 为视频时长的秒数（限定在 1..60）。 */
    @JvmField var timeline: ScreenshotTimeline? = null

    /**
     * Each lookup first stores its id in missingId, so when one returns null the run block exits
     * and the exception below names that first absent view. Four views are only checked for
     * presence and are not passed to the binding.
     */
    override fun createViewBinding(inflater: LayoutInflater): PlayerScreenshotBinding {
        val view = inflater.inflate(R.layout.activity_player_screenshot, null, false)
        var missingId = R.id.btn_capture
        run {
            val btnCapture = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.chrome_bottom_spacer
            val chromeBottomSpacer = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.chrome_top
            val chromeTop = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.fl_timeline
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.player_video
            val player = ViewBindings.findChildViewById<MediaViewerGsyVideoPlayer>(view, missingId) ?: return@run
            missingId = R.id.recycler_thumbs
            val recyclerThumbs = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            // This cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            val root = view as LinearLayout
            missingId = R.id.screenshot_bottom
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_tab_photo
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<MarqueeTextView>(view, missingId) ?: return@run
            missingId = R.id.view_center_line
            val viewCenterLine = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            return PlayerScreenshotBinding(
                root, btnCapture, btnClose, chromeBottomSpacer, chromeTop, player, recyclerThumbs,
                viewCenterLine
            )
        }
        // This is reached only through a return@run, meaning a required view was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): PlayerScreenshotViewModel =
        ViewModelProvider(this)[PlayerScreenshotViewModel::class]

    override fun getLogTag(): String? = TAG

    override fun initPage(savedInstanceState: Bundle?) {
        viewBinding.player.let { p ->
            p.initPlayerView()
            p.setThumbIcons(R.mipmap.btn_player_start_portrait, R.mipmap.btn_player_pause_portrait)
        }
        // Missing string extras become empty strings, and isRemote defaults to false, so a bare
        // intent is treated as a local file.
        val fileId = intent.getStringExtra("fileId").orEmpty()
        val fileName = intent.getStringExtra("fileName").orEmpty()
        val playUrl = intent.getStringExtra("playUrl").orEmpty()
        val isRemote = intent.getBooleanExtra("isRemote", false)
        val localPath = intent.getStringExtra("localPath").orEmpty()
        viewModel.playerParams.value =
            PlayerParams(fileId, fileName, playUrl, isRemote, true, localPath, false, false)
        Logger.debug("bindRoute id=$fileId", viewModel.tag)
        // The second argument is true for local files.
        AnalyticsTracker.track(this, !isRemote, "PlayerScreenshot")
        // Both buttons use the same listener class, and the integer argument tells the close and
        // capture clicks apart.
        viewBinding.btnClose.setOnClickListener(ScreenshotClickListener(this, 0))
        viewBinding.btnCapture.setOnClickListener(ScreenshotClickListener(this, 1))

        val media = PlayerExportHelper.resolvePath(localPath, playUrl)
        val fi = PlayerExportHelper.probe(media)
        // On a failed probe the page shows a toast and finishes before any timeline or player
        // setup, so timeline stays null for onDestroy.
        if (fi == null) {
            Logger.log(Log.WARN, TAG, "screenshot probe fail → finish")
            ToastUtils.showLong(UiR.string.video_edit_fail)
            finish()
            return
        }
        viewModel.probe = fi
        viewModel.durationMs = fi.durationMs
        viewModel.capturePositionMs = 0L
        Logger.debug("bindProbe dur=${fi.durationMs}", viewModel.tag)

        // 缩略图时间轴
        val recycler = viewBinding.recyclerThumbs
        val screenshotTimeline = ScreenshotTimeline(
            this, this, recycler,
            viewBinding.player, DispatchAction(this, 16.toByte())
        )
        DeviceImageLoader.attachPage(this, recycler, DeviceImageLoader.defaultOptions)
        // One pixel size sets the slot width and both item dimensions, so thumbnails are square
        // and each slot lines up with one adapter item.
        val thumbSize = recycler.resources.getDimensionPixelSize(CoreR.dimen.dp_45)
        screenshotTimeline.slotWidth = thumbSize
        val adapter = screenshotTimeline.timelineHelper
        adapter.itemWidth = thumbSize
        adapter.itemHeight = thumbSize
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        recycler.clipToPadding = false
        recycler.isNestedScrollingEnabled = false
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
        // Touch events and scroll events on the list are forwarded to the timeline.
        recycler.setOnTouchListener(ViewTouchDispatcher(screenshotTimeline, 4))
        recycler.addOnScrollListener(TimelineScrollListener(screenshotTimeline, 2))
        Logger.log(Log.DEBUG, "ScreenshotTimeline", "attach screenshot timeline")

        // 按时长绑定时间轴，每秒一格
        val duration = viewModel.durationMs
        screenshotTimeline.videoUrl = media
        // A negative duration is clamped to zero so the slot math below never sees it.
        val safeDuration = if (duration < 0L) 0L else duration
        screenshotTimeline.durationMs = safeDuration
        screenshotTimeline.durationMs = safeDuration
        screenshotTimeline.lastSeekUi = 0L
        screenshotTimeline.scrollX = 0
        // Worked examples: 125000 ms gives 125 and is capped to 60; 450 ms gives 0 and is raised
        // to 1; a zero duration keeps the default of 1.
        var seconds = 1
        if (safeDuration > 0L) {
            seconds = (safeDuration / 1000L).toInt()
            if (seconds < 1) seconds = 1
        }
        screenshotTimeline.slotCount = seconds.coerceIn(1, 60)
        screenshotTimeline.ready = false
        // This submits slotCount empty placeholders, so the list has its full item count before
        // any thumbnails load.
        screenshotTimeline.timelineHelper.submitThumbs(List(screenshotTimeline.slotCount) { "" })
        // These seek fields start at the same values that onDestroy resets them to.
        screenshotTimeline.pendingSeekTime = -1L
        screenshotTimeline.seekStartTime = 0L
        screenshotTimeline.lastSeekPos = -1L
        screenshotTimeline.followTarget = -1L
        screenshotTimeline.armedAt = 0L
        // 列表已有宽度时立即布局，否则等到布局完成
        val layoutAction = TimelineBinder(screenshotTimeline, safeDuration, 0)
        if (recycler.width > 0) {
            layoutAction.call()
        } else {
            recycler.post { layoutAction.call() }
        }
        // The timeline is stored here so onDestroy can release it. On the probe-failure path this
        // line is never reached.
        timeline = screenshotTimeline

        val player = viewBinding.player
        // Progress and state events go back to this activity through one callback class, told
        // apart by the integer argument. The ready callback is cleared.
        player.onReadyCallback = null
        player.onProgressCallback = ScreenshotPlayerCallback(this, 0)
        player.onStateCallback = ScreenshotPlayerCallback(this, 1)

        Logger.log(Log.DEBUG, TAG, "startPlayback begin urlBlank=${media.isBlank()}")
        viewBinding.player.initPlayerView()
        viewBinding.player.setThumbIcons(R.mipmap.btn_player_start_portrait, R.mipmap.btn_player_pause_portrait)
        // 截图模式隐藏 title / back / fullscreen
        viewBinding.player.titleTextView?.visibility = View.GONE
        viewBinding.player.backButton?.visibility = View.GONE
        viewBinding.player.fullscreenButton?.visibility = View.GONE
        // setUp runs inside lifecycleScope, so it is tied to this activity's lifecycle.
        lifecycleScope.launch {
            viewBinding.player.setUp(media, true, "")
        }
        Logger.log(Log.INFO, TAG, "open screenshot id=$fileId dur=${viewModel.durationMs}")
    }

    override fun onResume() {
        // The image loader is reattached to the thumbnail list on every resume, before
        // super.onResume.
        DeviceImageLoader.attachPage(this, viewBinding.recyclerThumbs, DeviceImageLoader.defaultOptions)
        Logger.log(Log.DEBUG, TAG, "onResume attach loader")
        super.onResume()
    }

    override fun onPause() {
        Logger.log(Log.DEBUG, TAG, "onPause → pause player")
        // Playback is paused before super.onPause, so the video does not keep running while the
        // page is in the background.
        viewBinding.player.onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        Logger.log(Log.DEBUG, TAG, "onDestroy → release timeline+player")
        // runCatching guards against reading viewBinding when it may never have been created.
        // Playback is stopped before the timeline teardown.
        if (runCatching { viewBinding }.getOrNull() != null) {
            viewBinding.player.stopPlayback()
        }
        // 释放时间轴：取消各任务，复位 seek 状态并解除触摸监听
        timeline?.let { t ->
            t.frameJob?.cancel()
            t.seekJob?.cancel()
            t.followJob?.cancel()
            t.settleJob?.cancel()
            // settleSeq is incremented along with cancelling settleJob, so any value captured
            // before this point no longer matches the current one.
            t.settleSeq++
            t.timelineHelper.cancelAll()
            t.progressActive = false
            t.pendingSeekTime = -1L
            t.seekStartTime = 0L
            t.lastSeekPos = -1L
            // Removing the touch listener stops the list from sending events to the released
            // timeline.
            t.recyclerView.setOnTouchListener(null)
            Logger.log(Log.DEBUG, "ScreenshotTimeline", "release screenshot timeline")
        }
        timeline = null
        if (runCatching { viewBinding }.getOrNull() != null) {
            // The player is released only after the timeline teardown, using the same binding
            // guard as above.
            viewBinding.player.releasePlayer()
        }
        super.onDestroy()
    }

    /**
     * This page uses the no-rotation adapt configuration.
     */
    override fun getAdaptConfig(): PlayerConfig =
        PlayerConfig.NO_ROTATION
    /**
     * Wraps the top chrome bar and the bottom spacer in ExclusionRect entries. It reads
     * viewBinding, so it is only valid after the binding has been created.
     */
    override fun getAdaptViews(): List<ExclusionRect> =
        listOf(
            ExclusionRect(0, 0, 506, viewBinding.chromeTop),
            ExclusionRect(0, 0, 494, viewBinding.chromeBottomSpacer)
        )

    /**
     * TAG is shared by the log calls and by getLogTag.
     */
    private companion object {
        const val TAG = "PlayerScreenshotActivity"
    }
}
