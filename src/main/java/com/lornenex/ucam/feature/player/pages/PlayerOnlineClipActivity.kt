package com.lornenex.ucam.feature.player.pages

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lornenex.core.R as CoreR
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.nativecore.media.edit.FFmpegKit
import com.lornenex.ucam.feature.player.R
import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import com.lornenex.ucam.ui.R as UiR
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.ClipControlClickListener
import unnamed.ClipDialogAction
import unnamed.ClipEditState
import unnamed.ClipPageTask
import unnamed.ClipRangeCallback
import unnamed.ClipTimelineController
import unnamed.ClipTimelineTask
import unnamed.DeviceImageLoader
import unnamed.DialogActions
import unnamed.FFmpegBridge
import unnamed.FileBrowserHelper
import unnamed.FoldLayoutListener
import unnamed.ExclusionRect
import unnamed.TrimParams
import unnamed.ExportProgressRelay
import unnamed.ExportResult
import unnamed.PrefetchProgress
import unnamed.ProbeResult
import unnamed.ExportProgressDialog
import unnamed.CoreHelper
import unnamed.Logger2
import unnamed.OnLayoutHeightChangedListener
import unnamed.PlayerConfig
import unnamed.PlayerExportHelper
import unnamed.PlayerOnlineClipBinding
import unnamed.PlayerParams
import unnamed.SegmentDragListener
import unnamed.SegmentLayoutTask
import unnamed.ThumbnailReceiver
import unnamed.SegmentTimeline
import unnamed.SegmentTimelineCallback
import unnamed.ShellBackAction
import unnamed.TaskRunnable
import unnamed.TimeFormat
import unnamed.TimelineScrollListener
import com.blankj.utilcode.util.ToastUtils
import unnamed.VideoEditExportCoord
import com.shuyu.gsyvideoplayer.GSYVideoManager
import unnamed.ViewModelBase
import unnamed.ViewTouchDispatcher

/**
 * 在线视频剪辑页（WHOLE 整段 + SEGMENT 分段保留）。
 */
class PlayerOnlineClipActivity : BaseMVVMActivity<PlayerOnlineClipBinding, ClipEditState>() {

    private val tag = "PlayerOnlineClipActivity"

    private val binding: PlayerOnlineClipBinding
        get() = viewBinding

    /** WHOLE tab 的 range 控制器。 */
    @JvmField var clipTimelineController: ClipTimelineController? = null

    /** SEGMENT tab 的分段时间轴。 */
    @JvmField var segmentTimeline: SegmentTimeline? = null

    /** 导出时暂停的缩略图加载，等对应 tab 再次进入（或导出结束）时恢复。 */
    private var pendingWholeResume = false
    private var pendingSegmentResume = false

    /** 导出协程句柄，在 [onDestroy] 中取消。 */
    @JvmField var exportHandle: Job? = null

    override fun createViewBinding(inflater: LayoutInflater): PlayerOnlineClipBinding {
        val view = inflater.inflate(R.layout.activity_player_online_clip, null, false)
        // 逐个查找必需的子 View，缺失时报出对应 id
        var id = R.id.btn_add_segment
        run missingId@{
            val btnAddSegment = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.btn_clear_segments
            val btnClearSegments = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
            id = R.id.btn_export
            val btnExport = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
            id = R.id.btn_frame
            val btnFrame = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.btn_mirror
            val btnMirror = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.btn_mute
            val btnMute = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.btn_reset
            val btnReset = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.chrome_bottom_spacer
            val chromeBottomSpacer = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            id = R.id.chrome_top
            val chromeTop = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.clip_overlay
            val clipOverlay = ViewBindings.findChildViewById<WholeClipOverlayView>(view, id) ?: return@missingId
            id = R.id.duration_header
            val durationHeader = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.fl_bottom_actions
            val flBottomActions = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@missingId
            id = R.id.fl_timeline_segment
            val flTimelineSegment = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@missingId
            id = R.id.fl_timeline_whole
            val flTimelineWhole = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@missingId
            id = R.id.iv_mute
            val ivMute = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
            id = R.id.iv_reset
            // Checked only so a missing view fails here. The view itself is not kept.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
            id = R.id.player_video
            val playerVideo = ViewBindings.findChildViewById<MediaViewerGsyVideoPlayer>(view, id) ?: return@missingId
            id = R.id.preview_host
            val previewHost = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missingId
            id = R.id.recycler_segment_thumbs
            val recyclerSegmentThumbs = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@missingId
            id = R.id.recycler_thumbs
            val recyclerThumbs = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@missingId
            val root = view as LinearLayout
            id = R.id.segment_actions
            val segmentActions = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.segment_overlay
            val segmentOverlay = ViewBindings.findChildViewById<SegmentClipOverlayView>(view, id) ?: return@missingId
            id = R.id.tab_segment
            val tabSegment = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tab_whole
            val tabWhole = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tool_row
            val toolRow = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = R.id.tv_duration_label
            // Checked only for presence, like iv_reset.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_duration_value
            val tvDurationValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_mute
            val tvMute = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_range
            val tvRange = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_reset
            val tvReset = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<MarqueeTextView>(view, id) ?: return@missingId
            id = R.id.view_segment_center_line
            val viewSegmentCenterLine = ViewBindings.findChildViewById<View>(view, id) ?: return@missingId
            return PlayerOnlineClipBinding(
                root, btnAddSegment, btnClearSegments, btnClose,
                btnExport, btnFrame, btnMirror, btnMute,
                btnReset, chromeBottomSpacer, chromeTop, clipOverlay, durationHeader,
                flBottomActions, flTimelineSegment, flTimelineWhole, ivMute,
                playerVideo, previewHost, recyclerSegmentThumbs, recyclerThumbs,
                root, segmentActions, segmentOverlay, tabSegment,
                tabWhole, toolRow, tvDurationValue, tvMute,
                tvRange, tvReset, tvTitle, viewSegmentCenterLine
            )
        }
        // Reached only when a lookup returned null and left the run block early.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): ClipEditState {
        // Provider scoped to this activity, so the same state instance survives configuration
        // changes.
        return ViewModelProvider(this)[ClipEditState::class]
    }

    /**
     * 按竖屏剩余空间限制预览区最大高度；横屏时取消限制。
     */
    fun updatePreviewLayout(reason: String) {
        val root = binding.root
        val rootHeight = root.height
        val rootWidth = root.width
        // Before the first layout the root has no size to work from. The params are left untouched
        // and the method returns.
        if (rootHeight <= 0 || rootWidth <= 0) return

        val preview = binding.playerVideo
        val previewParams = preview.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Landscape (width > height) removes any cap so the preview can use the full height.
        if (rootWidth > rootHeight) {
            // Params are written back only on change. Reassigning layoutParams requests a new
            // layout, and doing that unconditionally would churn layout passes.
            if (previewParams.matchConstraintMaxHeight != Int.MAX_VALUE) {
                previewParams.matchConstraintMaxHeight = Int.MAX_VALUE
                preview.layoutParams = previewParams
            }
            Logger2.log(
                Log.DEBUG,
                "PlayerOnlineClipActivity",
                "preview skip landscape root=${rootHeight}x$rootWidth reason=$reason"
            )
            return
        }

        val hostMargin = binding.previewHost
        val hostParams = hostMargin.layoutParams as? ViewGroup.MarginLayoutParams
        val hostTopMargin = hostParams?.topMargin ?: 0
        val bottomActions = binding.flBottomActions
        val bottomParams = bottomActions.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomTopMargin = bottomParams?.topMargin ?: 0

        val trackBand = binding.tabWhole.parent as? View
        // The track height comes from whichever timeline is currently visible.
        val trackOwnerView = if (binding.flTimelineSegment.visibility == View.VISIBLE) {
            binding.flTimelineSegment
        } else {
            binding.flTimelineWhole
        }
        val trackOwnerParams = trackOwnerView.layoutParams as? ViewGroup.MarginLayoutParams
        // Height is taken from the fixed layout height first, then the laid-out height, then the
        // dp_113 dimension as a fallback.
        val trackHeight = when {
            trackOwnerView.layoutParams.height > 0 -> trackOwnerView.layoutParams.height
            trackOwnerView.height > 0 -> trackOwnerView.height
            else -> resources.getDimensionPixelSize(CoreR.dimen.dp_113)
        }
        val trackLabelHeight = measureViewHeight(binding.durationHeader, rootWidth)
        val trackBlock = measureViewHeight(trackBand, rootWidth) +
                trackLabelHeight +
                trackHeight +
                (trackOwnerParams?.topMargin ?: 0) +
                (trackOwnerParams?.bottomMargin ?: 0)
        // A fixed bottom-bar height is used as is. Otherwise the bar is measured at the root
        // width.
        val bottomBlockHeight = if (bottomActions.layoutParams.height > 0) {
            bottomActions.layoutParams.height
        } else {
            measureViewHeight(bottomActions, rootWidth)
        }
        // Everything in the column except the preview: top chrome, host margin, tab band +
        // duration header + visible track with its margins, and bottom actions with their top
        // margin. The bottom inset spacer is added next.
        val contentHeight = measureViewHeight(binding.chromeTop, rootWidth) + hostTopMargin + trackBlock +
                bottomBlockHeight + bottomTopMargin
        val reservedHeight = measureViewHeight(binding.chromeBottomSpacer, rootWidth) + contentHeight
        val minPreviewHeight = resources.getDimensionPixelSize(CoreR.dimen.dp_120)
        // Worked example in portrait: root 2000 px tall with 1500 px reserved leaves 500 px of
        // room. A 1080 px wide host wants 1080 * 9 / 16 = 607 px, which exceeds the room, so the
        // cap is 500. With 1200 px reserved the room is 800, 607 fits, and the cap is removed
        // (Int.MAX_VALUE). The room never drops below the dp_120 dimension.
        val targetMaxHeight = (rootHeight - reservedHeight).coerceAtLeast(minPreviewHeight)
        val hostWidth = hostMargin.width.coerceAtLeast(0)
        val idealHeight = if (hostWidth > 0) {
            (hostWidth * 9f / 16f).toInt()
        } else {
            0
        }
        // A cap is set only when a 16:9 preview at the host's width would not fit. Otherwise the
        // limit is lifted entirely, so the preview keeps its natural size.
        val appliedMaxHeight = when {
            idealHeight > targetMaxHeight -> targetMaxHeight
            else -> Int.MAX_VALUE
        }
        if (previewParams.matchConstraintMaxHeight != appliedMaxHeight) {
            previewParams.matchConstraintMaxHeight = appliedMaxHeight
            preview.layoutParams = previewParams
        }
        Logger2.log(
            Log.DEBUG,
            "PlayerOnlineClipActivity",
            "preview maxH=$appliedMaxHeight ideal=$idealHeight room=$targetMaxHeight " +
                "root=${rootHeight}x$rootWidth reserved=$reservedHeight capped=${idealHeight > targetMaxHeight} " +
                "reason=$reason"
        )
    }

    /** 给 [MediaViewerGsyVideoPlayer] 装上 WHOLE 模式的 SeekBar / 拖动回调。 */
    fun wireTimelineControllerCallbacks() {
        val controller = clipTimelineController ?: return
        val player = binding.playerVideo
        val scrubListener = ClipTimelineTask(controller, 4)
        val dragListener = ClipTimelineTask(controller, 5)
        val dragEndListener = ClipTimelineTask(controller, 6)
        player.videoEditPlaybackAllowed = { scrubListener.invoke() == true }
        player.videoEditPlayToggle = { dragListener.invoke() }
        player.videoEditOnAutoComplete = { dragEndListener.invoke() }
    }

    /** 右侧重置按钮是否可用：WHOLE 看范围是否改动，SEGMENT 看是否有保留段或正在拖动。 */
    fun canConfirm(): Boolean {
        // WHOLE mode looks only at the range, unlike hasEdits, which also counts sound off and
        // other edits. SEGMENT mode is true with kept segments or while a drag is in progress,
        // even before any segment exists.
        val timeline = segmentTimeline
        val inDrag = timeline != null && timeline.isDragging
        val state = viewModel
        // Without a successful probe the reset button is always disabled.
        if (state.probe != null) {
            if (!state.segmentMode) {
                return state.isRangeModified()
            }
            if (state.segments.isNotEmpty() || inDrag) {
                return true
            }
        }
        return false
    }

    /** 返回键统一分流：有改动 → 确认退出，无改动 → 直接 finish。 */
    fun onBackRequested() {
        if (!hasEdits()) {
            Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "close/back → finish")
            finish()
            return
        }
        Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "back → exit confirm")
        val title = getString(UiR.string.video_clip_exit_confirm_title)
        FileBrowserHelper.showConfirmDialog(
            this,
            "",
            title,
            ClipDialogAction(this, 4),
            DialogActions(27)
        )
    }

    /** 两个模式任一有改动即视为有改动。 */
    fun hasEdits(): Boolean {
        // This result gates both the export button and the exit confirmation in onBackRequested.
        val state = viewModel
        // probe 没成功 → 谈不上"改动"。
        if (state.probe == null) return false
        return if (state.segmentMode) {
            // segment mode：有保留段即算有改动。
            state.segments.isNotEmpty()
        } else {
            // whole mode：范围改动、关闭声音或其他编辑任一成立。
            state.isRangeModified() || !state.soundEnabled || state.hasOtherEdits
        }
    }

    /** 导出前暂停两侧缩略图加载，并标记待恢复。 */
    fun pauseThumbsForExport() {
        clipTimelineController?.pauseThumbs()
        segmentTimeline?.let { timeline ->
            timeline.thumbJob?.cancel()
            timeline.thumbJob = null
            Logger2.log(Log.DEBUG, "SegmentTimeline", "pause thumbs for export")
        }
        // Both flags are set even though only one tab is visible. That way each side resumes on
        // its own next entry or after export.
        pendingWholeResume = true
        pendingSegmentResume = true
        Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "thumbs pause for export (both)")
    }

    /**
     * 当前模式的时长：
     * - WHOLE: 有范围则 = end - start，否则 = 总时长。
     * - SEGMENT：保留区间时长之和，没有保留区间时为 0。
     */
    fun updateDurationLabel() {
        val state = viewModel
        val ranges = state.segments
        val probe = state.probe
        val displayMs = if (probe == null) {
            0L
        } else if (state.segmentMode) {
            if (ranges.isNotEmpty()) {
                // Segments whose end is before their start count as 0. Example: [1000, 4000] and
                // [5000, 4500] sum to 3000 ms.
                ranges.sumOf {
                    val segmentDuration = it.endMs - it.startMs
                    if (segmentDuration >= 0) {
                        segmentDuration
                    } else {
                        0L
                    }
                }
            } else {
                0L
            }
        } else {
            val s = state.rangeStartMs
            val e = state.rangeEndMs
            // A zero or inverted range shows the full probed duration, not 0. Example: start = end
            // = 2000 → probe.durationMs.
            val rangeDuration = (e - s).coerceAtLeast(0L)
            if (rangeDuration > 0) {
                rangeDuration
            } else {
                probe.durationMs
            }
        }
        binding.tvDurationValue.text = TimeFormat.format(displayMs)
    }

    /**
     * 更新操作按钮：
     * - 导出：随 hasEdits 启用/禁用。
     * - 重置：随 canConfirm 启用/禁用。
     */
    fun refreshActionButtons() {
        val hasEdits = hasEdits()
        binding.btnExport.isEnabled = hasEdits
        binding.btnExport.alpha = if (hasEdits) 1.0f else 0.4f

        val canConfirm = canConfirm()
        binding.btnReset.isEnabled = canConfirm
        binding.btnReset.alpha = if (canConfirm) 1.0f else 0.4f
        val saveTextColorRes = if (canConfirm) {
            android.R.color.white
        } else {
            R.color.player_edit_text_secondary
        }
        binding.tvReset.setTextColor(getColor(saveTextColorRes))
    }

    /** 按声音开关刷新喇叭图标与文字。 */
    fun updateSoundToggle() {
        // The icon shows the current state, while the text names the opposite action. With sound
        // on, the label reads "sound off".
        binding.ivMute.setImageResource(
            if (viewModel.soundEnabled) R.mipmap.btn_video_edit_sound_on else R.mipmap.btn_video_edit_sound_off
        )
        binding.tvMute.setText(
            if (viewModel.soundEnabled) UiR.string.video_edit_sound_off else UiR.string.video_edit_sound_on
        )
    }

    /** SEGMENT 模式：按拖动 / 选中状态刷新主按钮文字、可用性与颜色。 */
    fun updateSegmentActionButton() {
        if (!viewModel.segmentMode) return
        val timeline = segmentTimeline
        val inDrag = timeline != null && timeline.isDragging
        // A missing timeline counts as no selection (-1).
        val hasSelection = (timeline?.findSelectedSegment() ?: -1) >= 0
        // The clear button is shown only during a drag.
        binding.btnClearSegments.visibility = if (inDrag) View.VISIBLE else View.GONE
        binding.btnAddSegment.text = when {
            inDrag && viewModel.segmentDragReady -> getString(UiR.string.video_clip_action_confirm_segment)
            inDrag -> getString(UiR.string.video_clip_action_drag_track)
            hasSelection -> getString(UiR.string.video_clip_action_cancel_selected_segment)
            else -> getString(UiR.string.video_clip_action_cut_segment)
        }
        // The button is disabled only while a drag is in progress and not yet ready to confirm.
        // Selection alone never disables it.
        val enabled = !inDrag || viewModel.segmentDragReady
        binding.btnAddSegment.isEnabled = enabled
        binding.btnAddSegment.isClickable = enabled
        binding.btnAddSegment.alpha = if (enabled) 1.0f else 0.5f
        // The selection highlight applies only outside a drag. During a drag the text stays white.
        val highlight = hasSelection && !inDrag
        binding.btnAddSegment.setTextColor(
            getColor(if (highlight) UiR.color.video_edit_reset_text_color else android.R.color.white)
        )
    }

    /** 导出结束后只恢复当前 tab 的缩略图加载，另一侧保留待恢复标记。 */
    fun resumeThumbsAfterExport() {
        // Only the visible tab resumes now. The hidden tab keeps its pending flag and resumes in
        // setClipMode when it is next entered.
        if (viewModel.segmentMode) {
            segmentTimeline?.resumeThumbs()
            pendingSegmentResume = false
            Logger2.log(
                Log.DEBUG,
                "PlayerOnlineClipActivity",
                "thumbs resume after export current=SEGMENT pendingWhole=$pendingWholeResume"
            )
            return
        }
        clipTimelineController?.resumeThumbs()
        pendingWholeResume = false
        Logger2.log(
            Log.DEBUG,
            "PlayerOnlineClipActivity",
            "thumbs resume after export current=WHOLE pendingSegment=$pendingSegmentResume"
        )
    }

    /**
     * 切换剪辑模式：false = WHOLE（整段），true = SEGMENT（分段）。
     */
    fun setClipMode(segmentMode: Boolean) {
        // Set first: every refresh below (duration label, action buttons, segment button, thumb
        // resume) reads viewModel.segmentMode.
        viewModel.segmentMode = segmentMode

        binding.segmentActions.visibility = if (segmentMode) View.VISIBLE else View.GONE
        binding.toolRow.visibility = if (segmentMode) View.GONE else View.VISIBLE
        binding.flTimelineWhole.visibility = if (segmentMode) View.GONE else View.VISIBLE
        binding.flTimelineSegment.visibility = if (segmentMode) View.VISIBLE else View.GONE

        val activeColors = getColor(android.R.color.white)
        val dimColor = getColor(R.color.player_edit_text_secondary)
        binding.tabWhole.setTextColor(if (segmentMode) dimColor else activeColors)
        binding.tabSegment.setTextColor(if (segmentMode) activeColors else dimColor)

        val player = binding.playerVideo
        // Pause before switching so the outgoing timeline stops following playback. pos and
        // currentState are read only for the log lines below.
        player.onVideoPause()
        var pos = player.currentPositionWhenPlaying
        if (pos < 0L) pos = 0L
        val currentState = player.currentState

        if (segmentMode) {
            clipTimelineController?.setLinkActive(false)
            segmentTimeline?.let { timeline ->
                val dragListener = SegmentDragListener(timeline, 0)
                // Only the segment drag hook stays on the player. Scrub and drag-end are cleared
                // so WHOLE controller callbacks no longer fire while SEGMENT is shown.
                player.videoEditPlaybackAllowed = null
                player.videoEditPlayToggle = { dragListener.invoke(player.currentPositionWhenPlaying) }
                player.videoEditOnAutoComplete = null
            }

            // SEGMENT tab 播放头回到起点。
            segmentTimeline?.let { timeline ->
                timeline.clearSettle()
                timeline.currentPositionMs = 0L
                timeline.seekListener.accept(0L)
                timeline.scrollToTime(0L, false)
                timeline.scrollToTime(0L, true)
                // Seek failures are ignored so the rest of the tab switch (activation, labels,
                // thumb resume) still runs.
                runCatching {
                    timeline.player.seekTo(0L)
                }
                Logger2.log(Log.DEBUG, "SegmentTimeline", "reset playhead to start")
            }
            segmentTimeline?.setLinkActive(true)

            Logger2.log(
                Log.DEBUG,
                "PlayerOnlineClipActivity",
                "tab → SEGMENT reset playhead 0 wasPlayer pos=${pos}ms state=$currentState"
            )
        } else {
            segmentTimeline?.setLinkActive(false)
            segmentTimeline?.clearSettle()
            wireTimelineControllerCallbacks()

            // 回到 WHOLE：播放头定位到范围起点。
            clipTimelineController?.let { controller ->
                val clampedAnchor =
                    controller.rangeStart.coerceIn(0L, controller.duration.coerceAtLeast(0L))
                controller.pinPosition(clampedAnchor)
                val rangeStart = controller.rangeStart
                val rangeEnd = controller.rangeEnd
                // The upper bound is raised to at least rangeStart because coerceIn throws when
                // min > max. An inverted range therefore pins the overlay at rangeStart instead of
                // crashing.
                controller.overlay.setPlayPosition(
                    clampedAnchor.coerceIn(rangeStart, rangeEnd.coerceAtLeast(rangeStart))
                )
                runCatching {
                    controller.player.seekTo(clampedAnchor)
                }
                Logger2.log(
                    Log.DEBUG,
                    "ClipTimelineController",
                    "tab enter WHOLE seek=${clampedAnchor}ms " +
                            "range=${controller.rangeStart}-${controller.rangeEnd} " +
                            "player=${controller.describePlayer()}"
                )
            }
            clipTimelineController?.setLinkActive(true)
            Logger2.log(
                Log.DEBUG,
                "PlayerOnlineClipActivity",
                "tab → WHOLE seekStart=${viewModel.rangeStartMs.coerceAtLeast(0L)} " +
                        "wasPlayer pos=${pos}ms state=$currentState " +
                        "range=${viewModel.rangeStartMs}-${viewModel.rangeEndMs}"
            )
        }
        // These must run after the visibility and listener swap so they see the new mode.
        updateDurationLabel()
        refreshActionButtons()
        updateSegmentActionButton()

        // 导出期间暂停的缩略图在进入对应 tab 时恢复。
        if (segmentMode) {
            if (pendingSegmentResume) {
                segmentTimeline?.resumeThumbs()
                pendingSegmentResume = false
                Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "thumbs resume on tab enter SEGMENT")
            }
        } else {
            if (pendingWholeResume) {
                clipTimelineController?.resumeThumbs()
                pendingWholeResume = false
                Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "thumbs resume on tab enter WHOLE")
            }
        }
        Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "clipMode=${if (segmentMode) "SEGMENT" else "WHOLE"}")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted rather than run inline, so the work happens on a later pass after the view has
        // taken the new configuration.
        binding.root.post(ClipPageTask(this, 0))
    }

    override fun onDestroy() {
        Logger2.log(
            Log.DEBUG,
            "PlayerOnlineClipActivity",
            "onDestroy → cancel export + release timeline+player"
        )
        // 取消导出中的 FFmpeg 会话
        Logger2.log(Log.DEBUG, "VideoEditExportCoord", "cancel export ffmpeg")
        // A session id of 0 or less is treated as no active FFmpeg session, and nothing is
        // cancelled.
        val sessionId = FFmpegBridge.activeSessionId.get()
        if (sessionId <= 0L) {
            Logger2.log(
                Log.DEBUG,
                "FFmpegCommandBridge",
                "\u4e3b\u52a8\u53d6\u6d88 FFmpeg\uff1a\u5f53\u524d\u65e0\u6d3b\u8dc3\u4f1a\u8bdd"
            )
        } else {
            Logger2.log(
                Log.DEBUG,
                "FFmpegCommandBridge",
                "\u4e3b\u52a8\u53d6\u6d88 FFmpeg \u4f1a\u8bdd sessionId=$sessionId"
            )
            // Any failure from the native cancel is swallowed so the rest of teardown still runs.
            try {
                FFmpegKit.nativeFFmpegCancel(sessionId)
            } catch (e: Throwable) {
            }
        }
        // The FFmpeg session is cancelled before the export coroutine, and the cancelled flag is
        // set as well.
        VideoEditExportCoord.cancelled = true
        exportHandle?.cancel()
        exportHandle = null
        // binding is touched only when it exists, so teardown also works when the view was
        // never bound.
        if (runCatching { binding }.getOrNull() != null) {
            binding.playerVideo.resetEditCallbacks()
        }

        // The timelines are released before the player. Their jobs and touch listener are stopped
        // first so nothing seeks or scrolls a player that is being released.
        clipTimelineController?.release()
        clipTimelineController = null
        segmentTimeline?.let { timeline ->
            timeline.thumbJob?.cancel()
            timeline.settleJob?.cancel()
            timeline.rvFollowJob?.cancel()
            timeline.scrollController.pause()
            timeline.timelineReady = false
            // -1 means no drag anchor, the same value initView starts with.
            timeline.selectedMinMs = -1L
            timeline.selectedMaxMs = -1L
            timeline.dragStartMs = 0L
            timeline.timelineView.setOnTouchListener(null)
            Logger2.log(Log.DEBUG, "SegmentTimeline", "release segment timeline")
        }
        segmentTimeline = null
        if (runCatching { binding }.getOrNull() != null) {
            binding.playerVideo.releasePlayer()
        }
        // initView set the shared player manager's mute from soundEnabled. It is reset to unmuted
        // so the muted state does not carry past this page.
        GSYVideoManager.instance().setNeedMute(false)
        super.onDestroy()
    }

    override fun onPause() {
        Logger2.log(Log.DEBUG, "PlayerOnlineClipActivity", "onPause → pause player")
        binding.playerVideo.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        if (viewModel.segmentMode) {
            // The image loader is attached only to the thumbnail list of the visible tab.
            DeviceImageLoader.attachPage(this, binding.recyclerSegmentThumbs, DeviceImageLoader.defaultOptions)
        } else {
            DeviceImageLoader.attachPage(this, binding.recyclerThumbs, DeviceImageLoader.defaultOptions)
        }
        Logger2.log(
            Log.DEBUG,
            "PlayerOnlineClipActivity",
            "onResume attach loader segment=${viewModel.segmentMode}"
        )
        super.onResume()
    }

    override fun getAdaptViews(): List<ExclusionRect> {
        return listOf(
            ExclusionRect(0, 0, 506, binding.chromeTop),
            ExclusionRect(0, 0, 494, binding.chromeBottomSpacer)
        )
    }

    override fun getLogTag(): String? = tag

    override fun initPage(savedInstanceState: Bundle?) {
        binding.playerVideo.initPlayerView()
        binding.playerVideo.setPlayPauseIcons(R.mipmap.btn_player_start_portrait, R.mipmap.btn_player_pause_portrait)

        // Missing extras become empty strings, and isRemote defaults to false.
        val fileId = intent.getStringExtra("fileId").orEmpty()
        val fileName = intent.getStringExtra("fileName").orEmpty()
        val playUrl = intent.getStringExtra("playUrl").orEmpty()
        val isRemote = intent.getBooleanExtra("isRemote", false)
        val localPath = intent.getStringExtra("localPath").orEmpty()
        val params = PlayerParams(fileId, fileName, playUrl, isRemote, true, localPath, false, false)
        val routeState = viewModel
        routeState.params.value = params
        Logger2.info("bindRoute id=$fileId remote=$isRemote", routeState.logTag())
        AnalyticsTracker.track(this, !isRemote, "PlayerOnlineClip")

        binding.tvTitle.setText(UiR.string.video_clip_title_crop)
        binding.btnClose.setOnClickListener(ClipControlClickListener(this, 7))
        binding.tabWhole.setOnClickListener(ClipControlClickListener(this, 8))
        binding.tabSegment.setOnClickListener(ClipControlClickListener(this, 9))
        binding.btnAddSegment.setOnClickListener(ClipControlClickListener(this, 0))
        binding.btnClearSegments.setOnClickListener(ClipControlClickListener(this, 1))
        binding.btnReset.setOnClickListener(ClipControlClickListener(this, 2))
        binding.btnExport.setOnClickListener(ClipControlClickListener(this, 3))
        binding.btnMute.setOnClickListener(ClipControlClickListener(this, 4))
        binding.btnMirror.setOnClickListener(ClipControlClickListener(this, 5))
        binding.btnFrame.setOnClickListener(ClipControlClickListener(this, 6))

        binding.root.addOnLayoutChangeListener(FoldLayoutListener(this, 9))
        binding.chromeTop.addOnLayoutChangeListener(OnLayoutHeightChangedListener(this, "chromeTop"))
        binding.chromeBottomSpacer.addOnLayoutChangeListener(OnLayoutHeightChangedListener(this, "chromeBottom"))
        binding.previewHost.post(ClipPageTask(this, 2))

        updateSoundToggle()
        // The shared player's mute follows the initial sound setting. onDestroy resets it to
        // unmuted.
        GSYVideoManager.instance().setNeedMute(!viewModel.soundEnabled)
        onBackPressedDispatcher.addCallback(this, ShellBackAction(this, 5))

        val resolvedPath = PlayerExportHelper.resolvePath(localPath, playUrl)
        val probe = PlayerExportHelper.probe(resolvedPath)
        // Without a probe there is no duration to build either timeline from. The page closes
        // before any controller exists, and onDestroy copes with both being null.
        if (probe == null) {
            Logger2.log(
                Log.WARN,
                "PlayerOnlineClipActivity",
                "online clip probe fail → finish"
            )
            ToastUtils.showShort(UiR.string.video_edit_fail)
            finish()
            return
        }
        val durationMs = probe.durationMs
        val probeState = viewModel
        probeState.probe = probe
        // The initial range is the full clip, [0, durationMs].
        probeState.rangeStartMs = 0L
        probeState.rangeEndMs = durationMs
        Logger2.info("bindProbe dur=$durationMs", probeState.logTag())

        val controller = ClipTimelineController(
            this,
            this,
            binding.recyclerThumbs,
            binding.clipOverlay,
            binding.playerVideo,
            binding.tvRange,
            ClipRangeCallback(this, 0)
        )
        controller.attach()
        controller.bind(durationMs, resolvedPath)
        controller.setLinkActive(true)
        clipTimelineController = controller

        // 挂载 SEGMENT 模式缩略图 RecyclerView + 事件钩子。
        val segmentThumbs = binding.recyclerSegmentThumbs
        val timeline = SegmentTimeline(
            this,
            this,
            segmentThumbs,
            binding.segmentOverlay,
            binding.playerVideo,
            SegmentTimelineCallback(this, 0),
            ClipRangeCallback(this, 1),
            SegmentTimelineCallback(this, 1)
        )
        DeviceImageLoader.attachPage(this, segmentThumbs, DeviceImageLoader.defaultOptions)
        timeline.itemWidthPx = segmentThumbs.resources.getDimensionPixelSize(CoreR.dimen.dp_45)
        // Half the screen width, e.g. 1080 px → 540 px, also passed to the adapter.
        timeline.viewportWidthPx = segmentThumbs.resources.displayMetrics.widthPixels / 2
        timeline.thumbLoader = ThumbnailReceiver(this, timeline.viewportWidthPx, timeline.itemWidthPx, timeline.itemWidthPx)
        segmentThumbs.layoutManager = LinearLayoutManager(segmentThumbs.context, LinearLayoutManager.HORIZONTAL, false)
        segmentThumbs.adapter = timeline.thumbLoader as ThumbnailReceiver
        segmentThumbs.clipToPadding = false
        segmentThumbs.setPadding(0, 0, 0, 0)
        segmentThumbs.isNestedScrollingEnabled = false
        segmentThumbs.overScrollMode = View.OVER_SCROLL_NEVER
        segmentThumbs.itemAnimator = null
        segmentThumbs.setOnTouchListener(ViewTouchDispatcher(timeline, 6))
        segmentThumbs.addOnScrollListener(TimelineScrollListener(timeline, 3))
        Logger2.log(Log.DEBUG, "SegmentTimeline", "attach segment timeline")

        timeline.sourceUrl = resolvedPath
        val clampedDuration = durationMs.coerceAtLeast(0L)
        timeline.durationMs = clampedDuration
        timeline.durationMs = clampedDuration
        timeline.currentPositionMs = 0L
        timeline.scrollOffsetPx = 0
        // 每秒一张缩略图，限制在 1..60 张
        val seconds = if (clampedDuration <= 0L) {
            1
        } else {
            (clampedDuration / 1000L).toInt().coerceAtLeast(1)
        }
        timeline.thumbCount = seconds.coerceIn(1, 60)
        timeline.thumbsStale = false
        timeline.userScrolling = false
        timeline.exitSelection()
        timeline.selectedMinMs = -1L
        timeline.selectedMaxMs = -1L
        timeline.dragStartMs = 0L
        timeline.clearSettle()
        timeline.thumbLoader?.submit(emptyList<String>())
        timeline.pushSegments()
        val layoutTask = SegmentLayoutTask(timeline, durationMs, 1)
        // With no width yet, the layout task is posted so it runs after the RecyclerView has been
        // measured.
        if (segmentThumbs.width > 0) {
            layoutTask.invoke()
        } else {
            segmentThumbs.post { layoutTask.invoke() }
        }
        // The segment timeline starts inactive. setClipMode(false) below activates the WHOLE
        // controller and leaves this one off.
        timeline.setLinkActive(false)
        segmentTimeline = timeline

        wireTimelineControllerCallbacks()
        setClipMode(false)

        Logger2.log(
            Log.DEBUG,
            "PlayerOnlineClipActivity",
            "startPlayback begin urlBlank=${resolvedPath.isBlank()}"
        )
        val player = binding.playerVideo
        player.initPlayerView()
        player.titleTextView?.visibility = View.GONE
        player.backButton?.visibility = View.GONE
        player.fullscreenButton?.visibility = View.GONE
        // setUp runs before startPlayLogic in one coroutine tied to this activity's lifecycle, so
        // playback never starts after the page is destroyed.
        lifecycleScope.launch {
            player.setUp(resolvedPath, false, "")
            player.startPlayLogic()
        }
        val localBlank = localPath.isBlank()
        Logger2.log(
            Log.INFO,
            "PlayerOnlineClipActivity",
            "open clip id=$fileId remote=$isRemote localBlank=$localBlank dur=$durationMs"
        )
    }

    override fun getAdaptConfig(): PlayerConfig = PlayerConfig.ROTATABLE

    companion object {
        /** Read by the Java listeners where the class-init touch stood ($r8$clinit). */
        const val INITIAL_STATE = 0

        /** Downloads a remote clip for segment export; the download takes the first fifth of the bar. */
        @JvmStatic
        suspend fun prefetchSegment(
            activity: PlayerOnlineClipActivity,
            sourceName: String,
            timeStamp: String,
            source: ProbeResult,
            dialog: ExportProgressDialog,
        ): String = CoreHelper.prefetchOnlineClip(
            activity, source.path, sourceName + "_" + timeStamp,
            source.durationMs.takeIf { it > 0L }, PrefetchProgress(activity, dialog, 0.2f),
        )

        /** Exports the kept segments of the clip at [path] to [outputDir] under [outputName]. */
        @JvmStatic
        suspend fun mergeSegment(
            activity: PlayerOnlineClipActivity,
            path: String,
            outputName: String,
            outputDir: java.io.File,
            dialog: ExportProgressDialog,
        ): ExportResult = VideoEditExportCoord.instance.exportSegments(
            activity, path, activity.viewModel.segments.toList(), outputName, outputDir.absolutePath,
            ExportProgressRelay(TrimParams(0L, false), dialog, null), true, "segment",
        )

        /** 取 View 高度：已布局取实际高度，否则取布局参数高度，再否则按给定宽度测量。 */
        @JvmStatic
        fun measureViewHeight(view: View?, widthPx: Int): Int {
            // A null view measures as 0.
            if (view != null) {
                if (view.height > 0) {
                    return view.height
                }
                val height = view.layoutParams?.height ?: 0
                if (height > 0) {
                    return height
                }
                // Measuring uses an exact width and an unspecified height, giving the wrap-content
                // height for that width. A negative width is treated as 0.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(if (widthPx < 0) 0 else widthPx, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val measuredHeight = view.measuredHeight
                // A negative measured height falls through to 0.
                if (measuredHeight >= 0) {
                    return measuredHeight
                }
            }
            return 0
        }
    }
}
