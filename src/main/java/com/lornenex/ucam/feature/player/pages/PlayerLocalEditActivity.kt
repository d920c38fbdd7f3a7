/*
 * Screen for trimming and editing one video, with a view binding built by hand. It reads the file
 * from the intent and probes the resolved path, closing with a toast if the probe fails. Videos of
 * at least 6 seconds get a ClipTimelineController; its range changes are copied into the view
 * model's startMs/endMs and refresh the labels and export button. Shorter videos show a hint
 * instead. Buttons share PlayerEditClickListener by index, and back and close share one exit
 * check. onDestroy cancels any active FFmpeg session, flags the export as cancelled and releases
 * the player and timeline.
 */
package com.lornenex.ucam.feature.player.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.nativecore.media.edit.FFmpegKit
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import com.lornenex.ucam.ui.R as UiR
import kotlinx.coroutines.launch
import unnamed.ActivityRoute
import unnamed.AnalyticsTracker
import com.blankj.utilcode.util.ToastUtils
import androidx.viewbinding.ViewBindings
import unnamed.ClipTimelineController
import unnamed.DeviceImageLoader
import unnamed.ExclusionRect
import unnamed.FFmpegBridge
import unnamed.FileBrowserHelper
import unnamed.LocalEditBinding
import unnamed.Logger
import unnamed.PlayerConfig
import unnamed.PlayerEditClickListener
import unnamed.PlayerEditViewModel
import unnamed.PlayerExportHelper
import unnamed.PlayerParams
import unnamed.TimeFormat
import unnamed.TimelinePlayerHook
import unnamed.VideoEditExportCoord
import com.shuyu.gsyvideoplayer.GSYVideoManager

@ActivityRoute
class PlayerLocalEditActivity : BaseMVVMActivity<LocalEditBinding, PlayerEditViewModel>() {

    private val TAG = "PlayerLocalEditActivity"

    /**
     * Non-null only in timeline mode, from initPage until onDestroy releases it. The range
     * callback reads the controller through this field.
     */
    var timeline: ClipTimelineController? = null

    companion object {
        /** Read (unused) by the Java callbacks before they act. */
        const val DEFAULT_MODE = 0
    }

    override fun getAdaptConfig(): PlayerConfig = PlayerConfig.NO_ROTATION

    /**
     * Reads viewBinding, so it can only give a result once createViewBinding has run.
     */
    override fun getAdaptViews(): List<ExclusionRect> = listOf(
        ExclusionRect(0, 0, 506, viewBinding.chromeTop),
        ExclusionRect(0, 0, 494, viewBinding.chromeBottomSpacer),
    )

    override fun getLogTag(): String? = TAG

    override fun createViewBinding(inflater: LayoutInflater): LocalEditBinding {
        val root = inflater.inflate(R.layout.activity_player_local_edit, null, false)
        // 逐个查找必需的子 View，缺失时用其 ID 报错
        var id = R.id.btn_close
        run bind@{
            // Each null lookup leaves the block through return@bind, skipping the remaining
            // lookups and the return of the binding.
            val btnClose = (ViewBindings.findChildViewById<View>(root, id) as ImageButton?) ?: return@bind
            id = R.id.btn_export
            val btnExport = (ViewBindings.findChildViewById<View>(root, id) as ImageButton?) ?: return@bind
            id = R.id.btn_frame
            val btnFrame = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.btn_mirror
            val btnMirror = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.btn_mute
            val btnMute = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.btn_reset_range
            val btnResetRange = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            // chip_row, fl_timeline, preview_host and tool_row are only checked for presence. They
            // are not passed into the binding.
            id = R.id.chip_row
            (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.chrome_bottom_spacer
            val chromeBottomSpacer = (ViewBindings.findChildViewById<View>(root, id) as View?) ?: return@bind
            id = R.id.chrome_top
            val chromeTop = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.clip_overlay
            val clipOverlay = (ViewBindings.findChildViewById<View>(root, id) as WholeClipOverlayView?) ?: return@bind
            id = R.id.edit_controls
            val editControls = (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.fl_timeline
            (ViewBindings.findChildViewById<View>(root, id) as FrameLayout?) ?: return@bind
            id = R.id.iv_mute
            val ivMute = (ViewBindings.findChildViewById<View>(root, id) as ImageView?) ?: return@bind
            id = R.id.player_video
            val player = (ViewBindings.findChildViewById<View>(root, id) as MediaViewerGsyVideoPlayer?) ?: return@bind
            id = R.id.preview_host
            (ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout?) ?: return@bind
            id = R.id.recycler_thumbs
            val recyclerThumbs = (ViewBindings.findChildViewById<View>(root, id) as RecyclerView?) ?: return@bind
            // A direct cast: a root that is not a LinearLayout throws ClassCastException, not the
            // missing-view error.
            val rootLayout = root as LinearLayout
            id = R.id.tool_row
            (ViewBindings.findChildViewById<View>(root, id) as LinearLayout?) ?: return@bind
            id = R.id.tv_chip_end
            val tvChipEnd = (ViewBindings.findChildViewById<View>(root, id) as TextView?) ?: return@bind
            id = R.id.tv_chip_start
            val tvChipStart = (ViewBindings.findChildViewById<View>(root, id) as TextView?) ?: return@bind
            id = R.id.tv_mute
            val tvMute = (ViewBindings.findChildViewById<View>(root, id) as TextView?) ?: return@bind
            id = R.id.tv_selected_duration
            val tvSelectedDuration = (ViewBindings.findChildViewById<View>(root, id) as TextView?) ?: return@bind
            id = R.id.tv_short_hint
            val tvShortHint = (ViewBindings.findChildViewById<View>(root, id) as TextView?) ?: return@bind
            id = R.id.tv_title
            val tvTitle = (ViewBindings.findChildViewById<View>(root, id) as MarqueeTextView?) ?: return@bind
            // Arguments are positional, so their order must follow the LocalEditBinding
            // constructor.
            return LocalEditBinding(
                rootLayout, btnClose, btnExport, btnFrame,
                btnMirror, btnMute, btnResetRange, chromeBottomSpacer,
                chromeTop, clipOverlay, editControls, ivMute, player,
                recyclerThumbs, tvChipEnd, tvChipStart, tvMute, tvSelectedDuration,
                tvShortHint, tvTitle,
            )
        }
        // Reached only after a failed lookup, because a full pass returns from inside the run
        // block.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun createViewModel(): PlayerEditViewModel =
        ViewModelProvider(this)[PlayerEditViewModel::class.java]

    override fun initPage(savedInstanceState: Bundle?) {
        viewBinding.player.initPlayerView()
        viewBinding.player.setPlayPauseIcons(
            R.mipmap.btn_player_start_portrait,
            R.mipmap.btn_player_pause_portrait,
        )

        val fileId = intent.getStringExtra("fileId").orEmpty()
        val fileName = intent.getStringExtra("fileName").orEmpty()
        val playUrl = intent.getStringExtra("playUrl").orEmpty()
        val isRemote = intent.getBooleanExtra("isRemote", false)
        val localPath = intent.getStringExtra("localPath").orEmpty()

        val params = PlayerParams(fileId, fileName, playUrl, isRemote, true, localPath, false, false)
        val routeViewModel = viewModel
        routeViewModel.route.value = params
        Logger.trace("bindRoute id=$fileId", routeViewModel.logTag)
        // Passes !isRemote, so a local file is reported as true.
        AnalyticsTracker.track(this, !isRemote, "PlayerLocalEdit")
        viewBinding.tvTitle.text = fileName

        // All six buttons share one listener class and are told apart by index: close 0, mute 1,
        // mirror 2, frame 3, export 4, reset range 5.
        viewBinding.btnClose.setOnClickListener(PlayerEditClickListener(this, 0))
        viewBinding.btnMute.setOnClickListener(PlayerEditClickListener(this, 1))
        viewBinding.btnMirror.setOnClickListener(PlayerEditClickListener(this, 2))
        viewBinding.btnFrame.setOnClickListener(PlayerEditClickListener(this, 3))
        viewBinding.btnExport.setOnClickListener(PlayerEditClickListener(this, 4))
        viewBinding.btnResetRange.setOnClickListener(PlayerEditClickListener(this, 5))

        // 返回键与关闭按钮走同一套退出确认
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        })

        // The one resolved string is probed, bound to the timeline and given to the player, so all
        // three use the same media.
        val resolvedUrl = PlayerExportHelper.resolvePath(localPath, playUrl)
        val probe = PlayerExportHelper.probe(resolvedUrl)
        // On a null probe a toast is shown and the activity finishes. This happens before the
        // timeline, mute flag or player source are set up.
        if (probe == null) {
            Logger.log(Log.WARN, TAG, "local edit probe fail → finish")
            ToastUtils.showLong(UiR.string.video_edit_fail)
            finish(); return
        }
        val durationMs = probe.durationMs
        val probeViewModel = viewModel
        probeViewModel.probeResult = probe
        // The selection starts as the whole video, from 0 to durationMs.
        probeViewModel.startMs = 0L
        probeViewModel.endMs = durationMs
        // Example: a 5,999 ms clip gets no timeline and shows the short hint; a clip of 6,000 ms
        // or more gets the timeline.
        val timelineMode = durationMs >= 6_000L
        probeViewModel.useTimeline = timelineMode
        Logger.trace("bindProbe dur=$durationMs timeline=$timelineMode", probeViewModel.logTag)

        // 短视频不显示时间线，改为显示提示文案
        viewBinding.editControls.visibility = if (viewModel.useTimeline) View.VISIBLE else View.GONE
        viewBinding.tvShortHint.visibility = if (!viewModel.useTimeline) View.VISIBLE else View.GONE
        Logger.log(Log.DEBUG, TAG, "timelineVisible=${viewModel.useTimeline}")

        if (viewModel.useTimeline) {
            timeline = ClipTimelineController(
                this, this,
                viewBinding.recyclerThumbs, viewBinding.clipOverlay, viewBinding.player,
                null,
                object : ClipTimelineController.Callbacks {
                    override fun onRangeChanged() {
                        // The range is copied into the view model first, because
                        // updateSelectedDuration and updateExportButton both read startMs and
                        // endMs from there.
                        timeline?.let { viewModel.startMs = it.rangeStart; viewModel.endMs = it.rangeEnd }
                        updateSelectedDuration()
                        updateExportButton()
                    }
                },
            ).also { tl ->
                tl.attach()
                val player = viewBinding.player
                // Seek start, seek stop and progress events from the player reach the timeline
                // through one hook class, told apart by 1, 2 and 3.
                player.seekStartListener = TimelinePlayerHook(tl, 1)
                player.seekStopListener = TimelinePlayerHook(tl, 2)
                player.progressListener = TimelinePlayerHook(tl, 3)
                tl.bind(durationMs, resolvedUrl)
                tl.setLinkActive(true)
            }
            // Fills the duration and chip labels once with the full 0 to durationMs range, before
            // any user change.
            updateSelectedDuration()
        }

        updateSoundButton()
        // Runs in both modes. Without a timeline, only the probe result matters, and it is
        // non-null here, so export starts enabled.
        updateExportButton()
        // The shared player manager is muted exactly when soundOn is false.
        GSYVideoManager.instance().setNeedMute(!viewModel.soundOn)
        Logger.log(Log.DEBUG, TAG, "startPlayback begin urlBlank=${resolvedUrl.isBlank()}")
        viewBinding.player.initPlayerView()
        // 纯编辑页不需要标题、返回和全屏按钮
        viewBinding.player.titleTextView?.visibility = View.GONE
        viewBinding.player.backButton?.visibility = View.GONE
        viewBinding.player.fullscreenButton?.visibility = View.GONE

        if (!viewModel.useTimeline) {
            // Matches the non-timeline branch of onResume: the loader is attached to the activity
            // only.
            DeviceImageLoader.attachActivity(this)
        }

        // Source setup and playback start run in the activity's lifecycle coroutine scope, so they
        // are cancelled with it if the activity is destroyed first.
        lifecycleScope.launch {
            viewBinding.player.setUp(resolvedUrl, false, "")
            viewBinding.player.startPlayLogic()
        }

        Logger.log(
            Log.INFO,
            TAG, "open local edit id=$fileId dur=$durationMs timeline=${viewModel.useTimeline}"
        )
    }

    /** 按是否使用时间线挂载缩略图加载器。 */
    override fun onResume() {
        // In timeline mode the loader is attached to the thumbnail RecyclerView with default
        // options. Either attach happens before super.onResume.
        if (viewModel.useTimeline) DeviceImageLoader.attachPage(this, viewBinding.recyclerThumbs, DeviceImageLoader.defaultOptions)
        else DeviceImageLoader.attachActivity(this)
        Logger.log(Log.DEBUG, TAG, "onResume attach loader timeline=${viewModel.useTimeline}")
        super.onResume()
    }

    /** 未探测成功，或使用时间线且选区不足 1 秒时不可导出。 */
    fun updateExportButton() {
        // Example: with a timeline, start 2,000 and end 2,900 give 900 ms, so export is disabled
        // and dimmed to 0.4. Without a timeline only the probe result decides.
        val valid = viewModel.probeResult != null &&
            (!viewModel.useTimeline || viewModel.endMs - viewModel.startMs >= 1_000L)
        viewBinding.btnExport.isEnabled = valid
        viewBinding.btnExport.alpha = if (valid) 1f else 0.4f
    }

    fun updateSoundButton() {
        viewBinding.ivMute.setImageResource(
            if (viewModel.soundOn) R.mipmap.btn_video_edit_sound_on
            else R.mipmap.btn_video_edit_sound_off,
        )
        viewBinding.tvMute.text = getString(
            if (viewModel.soundOn) UiR.string.video_edit_sound_off
            else UiR.string.video_edit_sound_on,
        )
    }

    fun updateSelectedDuration() {
        // coerceAtLeast keeps the count non-negative. Seconds are truncated, so 2,999 ms shows as
        // 2.
        val durMs = (viewModel.endMs - viewModel.startMs).coerceAtLeast(0L)
        viewBinding.tvSelectedDuration.text =
            getString(R.string.player_clip_selected_duration, (durMs / 1000L).toInt())
        // The chips use fractional seconds: 1,500 ms is passed as 1.5f.
        viewBinding.tvChipStart.text = TimeFormat.formatSeconds(viewModel.startMs / 1000f)
        viewBinding.tvChipEnd.text = TimeFormat.formatSeconds(viewModel.endMs / 1000f)
        // Enabled and fully opaque only while isIdle() returns true; otherwise dimmed to 0.4 and
        // disabled.
        val reset = viewModel.isIdle()
        viewBinding.btnResetRange.alpha = if (reset) 1f else 0.4f
        viewBinding.btnResetRange.isEnabled = reset
    }

    /** 返回/关闭：有编辑、已静音或忙碌时弹确认，否则直接退出。 */
    fun confirmExit() {
        val hasEdit = viewModel.isIdle()
        // Finishes at once only when isIdle() is false, sound is on and busy is false. Any other
        // combination goes to the dialog.
        if (!hasEdit && viewModel.soundOn && !viewModel.busy) {
            Logger.log(Log.DEBUG, TAG, "close/back → finish")
            finish()
            return
        }
        Logger.log(Log.DEBUG, TAG, "back → exit confirm")
        // The first text is empty. The confirm lambda finishes the activity and the cancel lambda
        // does nothing, so the page stays open.
        FileBrowserHelper.showConfirmDialog(
            this,
            "",
            getString(UiR.string.video_clip_exit_confirm_title),
            { finish() },
            { },
        )
    }

    override fun onPause() {
        Logger.log(Log.DEBUG, TAG, "onPause → pause player")
        // The video is paused before super.onPause, so it does not keep playing while the page is
        // hidden.
        viewBinding.player.onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        Logger.log(Log.DEBUG, TAG, "onDestroy → cancel export + release timeline+player")
        Logger.log(Log.DEBUG, "VideoEditExportCoord", "cancel export ffmpeg")
        // An id of zero or less counts as no active session, so the native cancel is only called
        // for positive ids.
        val sessionId = FFmpegBridge.activeSessionId.get()
        if (sessionId <= 0L) {
            Logger.log(Log.DEBUG, "FFmpegCommandBridge", "主动取消 FFmpeg：当前无活跃会话")
        } else {
            Logger.log(Log.DEBUG, "FFmpegCommandBridge", "主动取消 FFmpeg 会话 sessionId=$sessionId")
            try {
                // Any Throwable from the native cancel is swallowed, so the rest of teardown still
                // runs.
                FFmpegKit.nativeFFmpegCancel(sessionId)
            } catch (e: Throwable) {
                // 取消失败时忽略
            }
        }
        // Set whether or not a session was active.
        VideoEditExportCoord.cancelled = true
        // Checked through the binding so teardown skips the player when the binding was never set.
        if (runCatching { viewBinding }.getOrNull() != null) {
            viewBinding.player.stopPlayback()
            viewBinding.player.releasePlayer()
        }
        // Released after the player, and the field is then nulled, so a late range callback's
        // timeline?.let does nothing.
        timeline?.release()
        timeline = null
        // Clears the mute flag set in initPage on the shared GSYVideoManager instance, so it does
        // not stay muted after this page.
        GSYVideoManager.instance().setNeedMute(false)
        super.onDestroy()
    }
}
