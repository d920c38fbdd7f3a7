/*
 * Extends the GSY standard player into a playback view with two chrome modes. Detail mode hides
 * the library's transport controls. Edit mode shows only a centre play button and hides it again 5
 * s after it is armed. Each changeUiTo* override lets the base class lay out its widgets and then
 * calls chromeState.resetCenterPlay, while setViewShowState passes every visibility request
 * through resolveViewShowState, so later base-class calls cannot show widgets the mode hides. A
 * cover controller keeps a poster over the surface and receives the rendering signals (PLAYING
 * state, first-frame info, surface update), and the buffering spinner appears only after
 * bufferLoadingShowDelayMs. Page hooks are nullable callbacks that releasePlayer and
 * resetEditCallbacks clear.
 */
package com.lornenex.ucam.player.vod

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.player.R
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.ChromeState
import unnamed.ChromeTask
import unnamed.CoverLayoutListener
import unnamed.DispatchTask
import unnamed.HierarchyListener
import unnamed.KernelStrategy
import unnamed.LayoutChangeWatcher
import unnamed.Logger2
import unnamed.MediaCoverController
import unnamed.OrientationAligner
import unnamed.PageHost
import unnamed.PlayerMediaUtils
import unnamed.SurfaceAction
import unnamed.TaggedWrapper
import unnamed.TimelinePlayerHook
import unnamed.TransformConfig
import unnamed.TypedHolder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import unnamed.VideoSurfaceTransformer
import kotlin.math.abs

/**
 * 回放预览播放器：统一 GSY 底部进度/全屏；编辑保留居中播放+5s 隐藏。
 */
class MediaViewerGsyVideoPlayer(context: Context, attrs: AttributeSet?) : StandardGSYVideoPlayer(context, attrs) {

    /**
     * Used when the view is built in code; there are no XML attributes, so attrs is null.
     */
    constructor(context: Context) : this(context, null)

    /**
     * One zoom configuration, given three SurfaceAction callbacks bound to this player. It is
     * shared by transform, surfaceTransform, onTouch and touchDoubleUp, so every gesture path
     * reads and writes the same scale.
     */
    private val playerConfig = TransformConfig(
        context,
        SurfaceAction(this, 0),
        SurfaceAction(this, 1),
        SurfaceAction(this, 2)
    )

    /** The surface's pinch/double-tap zoom (scale, isZoomed), as the page's gesture handlers read it. */
    @JvmField
    val transform: TransformConfig = playerConfig

    /**
     * Built on first access, for example at the first changeUiToPlayingShow or
     * setPlaybackSurfaceHorizontalMirror call, and from then on reused to reapply zoom and mirror
     * state to the render views.
     */
    internal val surfaceTransform: VideoSurfaceTransformer by lazy {
        VideoSurfaceTransformer(playerConfig, TaggedWrapper(this, 0))
    }

    /**
     * Holds the page's landscape flag that alignWithConfiguration reads and updates and
     * applyDetailChrome passes on; onDetachedFromWindow releases it.
     */
    @JvmField
    val pageOrientationAligner = OrientationAligner(PageHost(context, this))

    /**
     * Holds the editChrome, editMode and centerArmed flags and the play/pause icon resources that
     * resolveViewShowState, updateStartImage and the dismiss timer all read.
     */
    @JvmField
    val chromeState = ChromeState(PageHost(this, context))

    /**
     * Owns the cover's retain, shown and surface flags and a bindToken that each bindVideoCover
     * call increments, so a cover load started for an older bind can tell that it is stale.
     */
    private val playerCoverController = MediaCoverController(TypedHolder(this, 3))

    /**
     * Posted by forcePauseEditPreview only when a seek target is given. startPlayLogic,
     * forcePauseEditPreview, resumeEditPreviewAt and resetEditCallbacks remove it first, so no
     * stale resume runs after a newer command.
     */
    private val resumeEditPreviewTask = ChromeTask(this, 4)

    /**
     * The edit-mode replacement for GSY's dismiss timer: startDismissControlViewTimer posts it
     * with a 5000 ms delay, and cancelDismissControlViewTimer, resetEditCallbacks and
     * onDetachedFromWindow remove it.
     */
    private val centerPlayDismissTask = ChromeTask(this, 5)

    /** 缓冲 loading 延迟显示时长（ms）。 */
    var bufferLoadingShowDelayMs: Long = 1000L
        set(value) {
            // Negative values are clamped. For example, -200 is stored as 0, which makes
            // resolveViewShowState show the spinner at once instead of arming a delay.
            val delay = value.coerceAtLeast(0L)
            field = delay
            Logger2.log(Log.DEBUG, TAG, "bufferLoadingShowDelayMs → $delay")
        }

    /**
     * Posted with bufferLoadingShowDelayMs when the spinner is first requested visible; removed
     * whenever the spinner is hidden or cancelled.
     */
    private val loadingShowTask = ChromeTask(this, 0)

    /**
     * 释放解码通道。
     *
     * 仅当前 listener 持有者可释放，避免新播放器 new 后把旧播放器引擎释放掉。
     */
    fun releaseDecoder() {
        // Another player instance may now own the shared GSYVideoManager listener; releasing then
        // would stop that player's decoder, so this one only logs and returns.
        val isActive = isCurrentMediaListener()
        if (!isActive) {
            Logger2.log(
                Log.DEBUG,
                TAG,
                "释放跳过：当前 GSY listener 不是本控件 player=#${System.identityHashCode(this)} state=${stateName(currentState)} editChrome=${chromeState.editChrome}"
            )
            return
        }
        // Clears any armed spinner so the delayed show cannot fire after the decoder is gone.
        cancelLoadingIndicator()
        Logger2.log(
            Log.DEBUG,
            TAG,
            "释放解码器：本控件仍是当前 listener player=#${System.identityHashCode(this)} state=${stateName(currentState)} pos=${currentPositionWhenPlaying}ms editChrome=${chromeState.editChrome}"
        )
        // Signals completion to the current listener (this view, checked above) before releasing
        // the shared media player. Any exception is swallowed so that releasing never throws to
        // the caller.
        try {
            val manager = GSYVideoManager.instance()
            manager.listener()?.onCompletion()
            manager.releaseMediaPlayer()
        } catch (_: Throwable) {
        }
    }

    companion object {
        private const val TAG = "MediaViewerPlayer"
        private const val COVER_TAG = "MediaViewerCover"

        /**
         * Maps the base class's state ints to log labels; values without a case, such as 4, print
         * as UNKNOWN(4).
         */
        fun stateName(state: Int): String = when (state) {
            0 -> "NORMAL"
            1 -> "PREPARING"
            2 -> "PLAYING"
            3 -> "BUFFERING"
            5 -> "PAUSE"
            6 -> "AUTO_COMPLETE"
            7 -> "ERROR"
            else -> "UNKNOWN($state)"
        }
    }

    /**
     * The running rotation of the spinner, kept so that it is not started twice and can be
     * cancelled.
     */
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * True while the delayed show is armed. This flag and loadingShown are never both true: each
     * code path that sets one leaves the other false.
     */
    private var loadingPendingShow = false
    private var loadingShown = false

    /**
     * Acts only if a delayed show is still armed, and clears the flag first, so a second call does
     * nothing. The view is shown through super.setViewShowState, because the overridden setter
     * would see loadingShown already true and ignore the request.
     */
    internal fun showLoadingDelayed() {
        if (!loadingPendingShow) {
            return
        }
        loadingPendingShow = false
        val loading = findViewById<ImageView>(R.id.loading) ?: return
        loadingShown = true
        super.setViewShowState(loading, View.VISIBLE)
        startLoadingRotation(loading)
        Logger2.log(
            Log.DEBUG,
            TAG,
            "buffer loading show after delay=${bufferLoadingShowDelayMs}ms state=${stateName(currentState)}"
        )
    }

    /** 编辑态居中播放键可见且已暂停时，重新计时自动隐藏。 */
    internal fun dismissIfEditIdle() {
        // Only the paused edit state with the centre button visible restarts the 5 s hide; while
        // playing or with the button hidden, nothing is rearmed.
        if (chromeState.editMode && chromeState.centerArmed && mCurrentState == CURRENT_STATE_PAUSE) {
            startDismissControlViewTimer()
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_media_viewer_gsy

    override fun getEnlargeImageRes(): Int = R.mipmap.ic_video_enlarge

    override fun getShrinkImageRes(): Int = super.getShrinkImageRes()

    /**
     * Turns off GSY's swipe gestures, collapses the top bar to zero height, clips the surface
     * container and attaches the listeners it needs, then posts a dispatch task that runs after
     * the current message.
     */
    override fun init(context: Context) {
        super.init(context)
        // With looping off, the end of a clip reaches onAutoCompletion instead of restarting.
        isLooping = false
        setIsTouchWiget(false)
        setIsTouchWigetFull(false)
        findViewById<View>(R.id.layout_top)?.let { top ->
            top.isVisible = false
            top.setBackgroundColor(Color.TRANSPARENT)
            top.updateLayoutParams<ViewGroup.LayoutParams> {
                height = 0
            }
        }
        findViewById<ViewGroup>(R.id.surface_container)?.let { surface ->
            surface.clipChildren = true
            surface.clipToPadding = true
            surface.setOnHierarchyChangeListener(HierarchyListener(this, 1))
            surface.addOnLayoutChangeListener(LayoutChangeWatcher(this, 5))
        }
        // Deferred with post rather than run inline, so it does not run inside init while the base
        // class is still setting up.
        post(DispatchTask(this, context, 7))
    }

    /**
     * Resets both spinner flags, drops the delayed task, stops the rotation and hides the view
     * through the base setter, so a later VISIBLE request starts a fresh delay.
     */
    fun cancelLoadingIndicator() {
        loadingPendingShow = false
        loadingShown = false
        removeCallbacks(loadingShowTask)
        stopLoadingRotation(findViewById(R.id.loading))
        val loading = findViewById<View>(R.id.loading)
        loading?.let { super.setViewShowState(it, View.INVISIBLE) }
    }

    private fun startLoadingRotation(loading: ImageView) {
        // Returns early so repeated show requests don't stack several animators on one view.
        if (loadingAnimator?.isRunning == true) {
            return
        }
        // One full turn every 1200 ms, repeated with no end, at a constant speed because of the
        // linear interpolator.
        loadingAnimator = ObjectAnimator.ofFloat(loading, View.ROTATION, 0f, 360f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopLoadingRotation(loading: ImageView?) {
        loadingAnimator?.cancel()
        loadingAnimator = null
        // Resetting the angle makes the next show start upright instead of at whatever angle it
        // stopped.
        loading?.rotation = 0f
    }

    var onPlaybackSeekComplete: (() -> Unit)? = null

    var onPageLandscapeModeChanged: (() -> Unit)? = null

    var onPlaybackChromeVisible: ((Boolean) -> Unit)? = null

    /**
     * The page hook runs after GSY's own seek handling has finished.
     */
    override fun onSeekComplete() {
        super.onSeekComplete()
        onPlaybackSeekComplete?.invoke()
    }

    /**
     * Same pattern in every changeUiTo* override: the base class sets widget visibility, which
     * passes through resolveViewShowState, then resetCenterPlay runs and the chrome state is
     * logged under the state's name.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        chromeState.resetCenterPlay()
        chromeState.logState("normal")
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        chromeState.resetCenterPlay()
        chromeState.logState("preparingShow")
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        chromeState.resetCenterPlay()
        chromeState.logState("bufferingShow")
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        chromeState.resetCenterPlay()
        chromeState.logState("playingShow")
        // Zoom and mirror are reapplied once the playing layout is in place, because the render
        // view may have changed since they were set.
        surfaceTransform.applyTransforms()
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        chromeState.resetCenterPlay()
        chromeState.logState("playingClear")
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        chromeState.resetCenterPlay()
        chromeState.logState("clear")
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        chromeState.resetCenterPlay()
        chromeState.logState("pauseShow")
        // Only when the edit centre button is armed is a chrome task posted to run after this
        // pause layout.
        if (chromeState.editMode && chromeState.centerArmed) {
            post(ChromeTask(this, 2))
        }
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        chromeState.resetCenterPlay()
        chromeState.logState("pauseClear")
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        chromeState.resetCenterPlay()
        chromeState.logState("bufferingClear")
    }

    override fun changeUiToError() {
        super.changeUiToError()
        chromeState.resetCenterPlay()
        chromeState.logState("error")
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        chromeState.resetCenterPlay()
        chromeState.logState("completeClear")
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        chromeState.resetCenterPlay()
        chromeState.logState("completeShow")
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        chromeState.resetCenterPlay()
        chromeState.logState("preparingClear")
    }

    override fun setStateAndUi(state: Int) {
        // Read before super changes it, so the transition is logged only when the state really
        // changes.
        val old = mCurrentState
        super.setStateAndUi(state)
        if (old != state) {
            Logger2.log(
                Log.DEBUG,
                TAG,
                "播放器状态：${stateName(old)} -> ${stateName(state)} pos=${currentPositionWhenPlaying}ms player=#${System.identityHashCode(this)} listenerSelf=${isCurrentMediaListener()} editChrome=${chromeState.editChrome}"
            )
        }
        val cover = playerCoverController
        // Once playback has started and the state reaches PLAYING while the cover is still
        // retained, the controller gets a PLAYING render signal.
        if (cover.retainActive && mHadPlay && state == CURRENT_STATE_PLAYING) {
            cover.onRenderSignal("PLAYING", true)
        }
        // Runs on every call, even when the state did not change; a negative position, such as -1
        // before prepare, is sent as 0.
        onPlaybackStateSnapshot?.invoke(state, currentPositionWhenPlaying.coerceAtLeast(0L))
    }

    /** Hooks of the edit and capture pages: seek bar grab and release, progress, first prepare. */
    var seekStartListener: TimelinePlayerHook? = null
    var seekStopListener: TimelinePlayerHook? = null
    var progressListener: TimelinePlayerHook? = null
    var onReadyCallback: (() -> Unit)? = null
    var onProgressCallback: ((Long, Long) -> Unit)? = null
    /**
     * An alias of onPlaybackStateSnapshot: setting either one replaces the other.
     */
    var onStateCallback: ((Int, Long) -> Unit)?
        get() = onPlaybackStateSnapshot
        set(value) { onPlaybackStateSnapshot = value }

    /** Sets the page up for editing: edit chrome, and progress and seek events to the hooks. */
    fun initPlayerView() {
        // Edit chrome is applied first, so the progress and seek hooks are wired on a player
        // already in edit mode.
        applyEditChrome()
        // Each GSY progress tick goes to both the hook object and the lambda, in that order.
        setGSYVideoProgressListener { _, _, position, duration ->
            progressListener?.onEvent(position, duration)
            onProgressCallback?.invoke(position, duration)
        }
        // Returning false leaves the seek bar's own drag handling in place. The hooks receive the
        // player's position at touch-down and at release, not the bar thumb's position.
        mProgressBar?.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> seekStartListener?.onEvent(currentPositionWhenPlaying, duration)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> seekStopListener?.onEvent(currentPositionWhenPlaying, duration)
            }
            false
        }
    }

    /**
     * Both icon setters route to the same update, so whichever the page calls last wins.
     */
    fun setPlayPauseIcons(playRes: Int, pauseRes: Int) = updateCenterPlayIcons(playRes, pauseRes)

    fun setThumbIcons(playRes: Int, pauseRes: Int) = updateCenterPlayIcons(playRes, pauseRes)

    /** Stops decoding; the view stays. */
    fun stopPlayback() = releaseDecoder()

    /** Drops the page hooks and releases the player. */
    fun releasePlayer() {
        // Cancels edit tasks and the spinner and clears the edit lambdas, then drops the page
        // hooks before GSY's release.
        resetEditCallbacks()
        seekStartListener = null
        seekStopListener = null
        progressListener = null
        onReadyCallback = null
        onProgressCallback = null
        release()
    }

    /**
     * The ready hook runs after the base prepare. When startAt asked to stay paused, the flag is
     * cleared first so only one pause happens per start.
     */
    override fun onPrepared() {
        super.onPrepared()
        onReadyCallback?.invoke()
        if (pauseAfterStart) {
            pauseAfterStart = false
            onVideoPause()
        }
    }

    /**
     * Set by startAt and used once in onPrepared.
     */
    private var pauseAfterStart = false

    /**
     * Plays the page's current item from [positionMs] (playlist and channel switches); with
     * [pauseAfter] it stays paused there.
     */
    fun startAt(positionMs: Long, pauseAfter: Boolean) {
        // Works only inside PlayerVideoActivity with current params; in any other context the call
        // returns without playing.
        val params = (context as? PlayerVideoActivity)?.host?.currentParams ?: return
        // A non-blank local path is preferred to the play URL, and GSY's cache flag is set for
        // non-remote items only.
        setUp(params.localMediaPath.ifBlank { params.playUrl }, !params.isRemote, params.fileName)
        // GSY applies this position when playback is prepared, not right away.
        setSeekOnStart(positionMs)
        pauseAfterStart = pauseAfter
        startPlayLogic()
    }

    /** 每次 setStateAndUi 后回传 (state, posMs)。 */
    var onPlaybackStateSnapshot: ((Int, Long) -> Unit)? = null

    override fun hideAllWidget() {
        // In edit mode only the centre button is hidden; the rest of GSY's chrome is already
        // forced hidden.
        if (chromeState.editMode) {
            hideCenterPlay("hideAllWidget")
            return
        }
        // Outside edit mode, widgets hide only while playing or buffering; in other states the
        // timer is cancelled, so a paused or ended UI stays on screen.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            Logger2.log(Log.DEBUG, TAG, "hideAllWidget state=${stateName(mCurrentState)}")
            super.hideAllWidget()
            chromeState.logState("hideAllWidget")
        } else {
            cancelDismissControlViewTimer()
        }
    }

    var onFirstFrameCoverDismiss: ((String) -> Unit)? = null

    fun bindVideoCover(record: DeviceFileEntity, from: String, composeOwnedImage: Boolean) {
        val cover = playerCoverController
        // The new token is stored before any asynchronous load, so loads started by earlier binds
        // compare against a larger value.
        val token = cover.bindToken + 1
        cover.bindToken = token
        val recordId = record.recordId
        Logger2.log(
            Log.DEBUG,
            COVER_TAG,
            "\u7ed1\u5b9a\u5c01\u9762  from=$from recordId=$recordId localSession=$composeOwnedImage token=$token retainWas=${cover.retainActive}"
        )
        val host = cover.host
        cover.beginRetain(from)
        // The cast assumes the controller's host payload is this player, and the surface container
        // is made visible again.
        val player = host.payload as MediaViewerGsyVideoPlayer
        player.findViewById<ViewGroup>(R.id.surface_container)?.visibility = View.VISIBLE
        // A profile is looked up only for an id that is non-blank after trimming.
        val profile = recordId.trim().takeIf { it.isNotEmpty() }?.let { PlayerMediaUtils.loadPlaybackProfile(it) }
        // A stored profile with both sizes positive, such as 1920x1080, sets the aspect. Otherwise
        // it falls back to 16:9, but only if the previous aspect came from a profile or differs
        // from 16:9 by more than 0.001, so repeated binds without a profile change nothing.
        if (profile != null && profile.videoWidth > 0 && profile.videoHeight > 0) {
            cover.applyAspect(profile.videoWidth, profile.videoHeight, "profile←$from")
        } else if (cover.aspectFromProfile || abs(cover.aspectRatio - 1.7777778f) > 0.001f) {
            cover.aspectFromProfile = false
            cover.aspectRatio = 1.7777778f
            Logger2.log(Log.DEBUG, COVER_TAG, "cover aspect → default 16:9 (no profile) from=$from")
        }
        // The thumbnail layout watcher is added only once per controller, no matter how many binds
        // follow.
        if (!cover.thumbLayoutListenerAttached) {
            val thumb = player.findThumbView()
            if (thumb != null) {
                cover.thumbLayoutListenerAttached = true
                thumb.addOnLayoutChangeListener(LayoutChangeWatcher(cover, 4))
            }
        }
        cover.updateCoverLayout("bindVideoCover←$from")
        cover.setCoverVisible("bindVideoCover←$from", true)
        val coverView = player.findViewById<AppCompatImageView>(R.id.ivVideoCover)
        if (coverView == null) {
            Logger2.log(
                Log.WARN,
                COVER_TAG,
                "\u7ed1\u5b9a\u5c01\u9762\u5931\u8d25\uff1a\u627e\u4e0d\u5230 ivVideoCover  from=$from"
            )
            return
        }
        // A cover view that is already measured loads at once with the current token.
        if (coverView.width > 0) {
            MediaCoverController.loadCover(token, cover, from, record, coverView, composeOwnedImage)
            return
        }
        // If the view has been laid out and no layout is pending, it really has zero width. The
        // cover then loads only if this bind is still the newest; otherwise a listener waits for
        // the next layout.
        coverView.requestLayout()
        if (coverView.isLaidOut && !coverView.isLayoutRequested) {
            if (token == cover.bindToken) {
                MediaCoverController.loadCover(token, cover, from, record, coverView, composeOwnedImage)
            }
            return
        }
        // 尚未布局：等下一次 layout 再加载封面
        coverView.addOnLayoutChangeListener(
            CoverLayoutListener(token, cover, from, record, coverView, composeOwnedImage)
        )
    }

    /** surface 上的缩放手势优先于 GSY 触摸处理。 */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The zoom config sees surface touches first. If it consumes one, the parent, such as a
        // pager, may no longer intercept the gesture, and GSY's touch handling is skipped.
        if (v.id == R.id.surface_container && playerConfig.onTouchEvent(event)) {
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }
        return super.onTouch(v, event)
    }

    /**
     * super is not called, so a double tap only zooms. The tap point and the view's centre are
     * passed to the zoom.
     */
    override fun touchDoubleUp(event: MotionEvent) {
        val zoom = playerConfig
        val fromScale = zoom.scale
        zoom.doubleTapZoom(event.x, event.y, width / 2f, height / 2f)
        Logger2.log(
            Log.DEBUG,
            TAG,
            "\u53cc\u51fb\u7f29\u653e \u4ece${fromScale}x \u89e6\u53d1\u7126\u70b9=(${event.x.toInt()},${event.y.toInt()})"
        )
    }

    /**
     * Edit-page hooks. clickStartIcon uses the toggle and the permission check, and
     * onAutoCompletion prefers the completion hook.
     */
    var videoEditPlaybackAllowed: (() -> Boolean)? = null

    var videoEditPlayToggle: (() -> Unit)? = null

    var videoEditOnAutoComplete: (() -> Unit)? = null

    /** 取当前面积最大的 TextureView 一帧快照。 */
    fun captureFrame(): Bitmap? {
        // Only TextureViews can be captured this way. The one with the largest area is chosen, and
        // the result is null if there is none, if it is unsized, or if copying fails.
        val container = findViewById<ViewGroup>(R.id.surface_container) ?: return null
        val texture = ArrayList<View>(2)
        VideoSurfaceTransformer.collectRenderViews(container, texture)
        val tv = texture.filterIsInstance<TextureView>()
            .maxByOrNull { it.width * it.height }
            ?: return null
        if (tv.width <= 0 || tv.height <= 0) return null
        // The copy is ARGB_8888 and immutable.
        return runCatching { tv.bitmap?.copy(Bitmap.Config.ARGB_8888, false) }.getOrNull()
    }

    /**
     * Cancels both edit tasks and the spinner and clears the three edit lambdas; the page hooks
     * stay, and releasePlayer clears those.
     */
    fun resetEditCallbacks() {
        removeCallbacks(resumeEditPreviewTask)
        removeCallbacks(centerPlayDismissTask)
        cancelLoadingIndicator()
        videoEditPlaybackAllowed = null
        videoEditPlayToggle = null
        videoEditOnAutoComplete = null
    }

    /**
     * Prefers GSY's thumbnail layout field and falls back to the view with id thumb.
     */
    fun findThumbView(): View? = mThumbImageViewLayout ?: findViewById(R.id.thumb)

    /**
     * 编辑临时暂停预览：同步停解码器、钉死 [CURRENT_STATE_PAUSE] + 播放图标。
     *
     * @param resumeAfterSeek 非 null：先 seek，再 post 续播任务。
     */
    fun forcePauseEditPreview(resumeAfterSeek: Long?) {
        // Order matters: drop any pending resume, stop progress ticks, pause the decoder directly
        // (errors ignored), seek if asked, then force the PAUSE state and pause UI. The resume
        // task is posted last, only when a target was given; a negative target such as -500 seeks
        // to 0.
        removeCallbacks(resumeEditPreviewTask)
        cancelProgressTimer()
        val before = currentState
        try {
            getGSYVideoManager().pause()
        } catch (_: Throwable) {
        }
        if (resumeAfterSeek != null) {
            seekTo(resumeAfterSeek.coerceAtLeast(0L))
        }
        setStateAndUi(CURRENT_STATE_PAUSE)
        changeUiToPauseShow()
        postChromeRefresh()
        Logger2.log(
            Log.DEBUG,
            TAG,
            "forcePauseEditPreview seek=${resumeAfterSeek}ms before=${stateName(before)} after=${stateName(currentState)} decoderPlaying=${isDecoderPlaying()}"
        )
        if (resumeAfterSeek != null) {
            post(resumeEditPreviewTask)
        }
    }

    /** seek 到目标位置后续播；状态显示在播但解码器未跑时先强制暂停。 */
    fun resumeEditPreviewAt(positionMs: Long) {
        removeCallbacks(resumeEditPreviewTask)
        val target = positionMs.coerceAtLeast(0L)
        // If the UI state says playing but the decoder is not running, onVideoResume would not
        // restart it, so a forced pause first brings the state back into line.
        if (isPlayingOrBuffering() && !isDecoderPlaying()) {
            Logger2.log(Log.DEBUG, TAG, "resumeEditPreviewAt 假 PLAYING → forcePause 再续播 target=${target}ms")
            forcePauseEditPreview(null)
        }
        Logger2.log(Log.DEBUG, TAG, "resumeEditPreviewAt seek=${target}ms + onVideoResume(false) state=${currentState}")
        seekTo(target)
        // If the state is still playing or buffering after the seek, nothing more is done; pause
        // and every other state resume the same way.
        when (currentState) {
            CURRENT_STATE_PLAYING, CURRENT_STATE_PLAYING_BUFFERING_START -> return
            CURRENT_STATE_PAUSE -> onVideoResume(false)
            else -> onVideoResume(false)
        }
    }

    /** 解码器确实在跑（GSY isPlaying）。 */
    fun isDecoderPlaying(): Boolean = runCatching {
        // Any error reading the manager counts as not playing.
        getGSYVideoManager().isPlaying
    }.getOrDefault(false)

    /** 物理屏状态 vs 页面模式差异时以屏幕为准。 */
    fun alignWithConfiguration(activity: PlayerVideoActivity): Boolean {
        // The device configuration decides. In landscape the page flag is set if needed and
        // landscape is applied again; in portrait with the flag set, landscape is cleared.
        // Listeners are notified either way, and the return value is the flag as the aligner
        // leaves it.
        val aligner = pageOrientationAligner
        val configLandscape =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val before = aligner.pageLandscape
        Logger2.log(
            Log.DEBUG,
            TAG,
            "alignWithConfiguration pageLand=$before cfgLand=$configLandscape reqOrient=${activity.requestedOrientation}"
        )
        if (configLandscape) {
            if (!aligner.pageLandscape) {
                aligner.pageLandscape = true
                aligner.applyLandscape(activity)
                Logger2.log(
                    Log.DEBUG,
                    TAG,
                    "\u8fdb\u5165\u9875\u9762\u6a2a\u5c4f\uff0c\u5df2\u5207\u6362\u4e3a\u4f20\u611f\u5668\u6a2a\u5c4f"
                )
                Logger2.log(Log.DEBUG, TAG, "alignWithConfiguration: cfg\u6a2a → \u7acb pageLand")
            } else {
                aligner.applyLandscape(activity)
            }
        } else if (aligner.pageLandscape) {
            aligner.clearLandscape(activity)
            Logger2.log(Log.DEBUG, TAG, "alignWithConfiguration: cfg\u7ad6 → \u6e05 pageLand")
        }
        aligner.dispatchModeChanged()
        val after = aligner.pageLandscape
        if (before != after) {
            Logger2.log(Log.DEBUG, TAG, "alignWithConfiguration changed $before → $after")
        }
        return aligner.pageLandscape
    }

    /**
     * GSYVideoType's show type is a global static setting, so it is changed only when it differs,
     * and the change affects every GSY player in the process.
     */
    fun applyPlaybackShowType(landscape: Boolean) {
        // 横屏用默认比例，竖屏铺满
        val showType = if (landscape) 0 else -4
        if (GSYVideoType.getShowType() != showType) {
            GSYVideoType.setShowType(showType)
            Logger2.log(
                Log.DEBUG,
                "GsyKernelStrategy",
                "showType → ${KernelStrategy.showTypeName(showType)} landscape=$landscape"
            )
        }
        // Each render child and the container are asked to lay out again, so the new show type
        // takes effect without restarting playback.
        findViewById<ViewGroup>(R.id.surface_container)?.let { container ->
            for (i in 0 until container.childCount) {
                container.getChildAt(i).requestLayout()
            }
            container.requestLayout()
        }
        playerCoverController.updateCoverLayout("showType land=$landscape")
        Logger2.log(Log.DEBUG, TAG, "playbackShowType applied landscape=$landscape")
    }

    /**
     * editChrome on with editMode off means resolveViewShowState hides the listed transport
     * widgets and gives the start button GONE on every later visibility request.
     */
    fun applyDetailChrome() {
        val chrome = chromeState
        chrome.editChrome = true
        chrome.editMode = false
        chrome.centerArmed = false
        chrome.hideTransportWidgets()
        val host = chrome.host
        host.player.mStartButton?.visibility = View.GONE
        chrome.applyChromeVisibility()
        Logger2.log(Log.DEBUG, TAG, "detail chrome: hide GSY transport/fullscreen/start")
        val player: View = host.player
        // 32 dp is converted to whole pixels with rounding: at density 3.0 that is 96.5, stored as
        // 96.
        val sizePx = (32.0f * player.resources.displayMetrics.density + 0.5f).toInt()
        player.findViewById<View>(R.id.loading)?.updateLayoutParams<ViewGroup.LayoutParams> {
            width = sizePx
            height = sizePx
        }
        Logger2.log(Log.DEBUG, TAG, "detail buffer loading size=${sizePx}px (32.0dp)")
        applyPlaybackShowType(pageOrientationAligner.pageLandscape)
    }

    /**
     * All three flags on: the centre button stays visible, the show type is the portrait one
     * whatever the device orientation, and the 5 s dismiss is armed right away. In edit mode that
     * posts centerPlayDismissTask.
     */
    fun applyEditChrome() {
        val chrome = chromeState
        chrome.editChrome = true
        chrome.editMode = true
        chrome.centerArmed = true
        chrome.hideTransportWidgets()
        chrome.applyChromeVisibility()
        chrome.host.player.mStartButton?.visibility = View.VISIBLE
        Logger2.log(Log.DEBUG, TAG, "edit chrome: hide GSY transport/progress, center play 5s chrome")
        applyPlaybackShowType(false)
        setDismissControlTime(5000)
        startDismissControlViewTimer()
        Logger2.log(Log.DEBUG, TAG, "edit chrome armed dismiss=5000ms")
    }

    /**
     * Ignored outside edit mode. It arms the button and restarts the 5 s hide timer.
     */
    fun showCenterPlay(reason: String) {
        val chrome = chromeState
        if (!chrome.editMode) {
            return
        }
        chrome.centerArmed = true
        chrome.resetCenterPlay()
        startDismissControlViewTimer()
        chrome.logState(reason)
        Logger2.log(
            Log.DEBUG,
            TAG,
            "edit centerPlay show+armDismiss from=$reason state=${stateName(mCurrentState)}"
        )
    }

    /**
     * Ignored outside edit mode. It disarms the button and cancels the hide timer, so the button
     * stays hidden until it is shown again.
     */
    fun hideCenterPlay(reason: String) {
        val chrome = chromeState
        if (!chrome.editMode) {
            return
        }
        chrome.centerArmed = false
        chrome.resetCenterPlay()
        cancelDismissControlViewTimer()
        chrome.logState(reason)
        Logger2.log(Log.DEBUG, TAG, "edit centerPlay hide from=$reason state=${stateName(mCurrentState)}")
    }

    /**
     * The icons are stored in chromeState, which updateStartImage reads, and applied on a posted
     * refresh, not at once.
     */
    fun updateCenterPlayIcons(playRes: Int, pauseRes: Int) {
        chromeState.playRes = playRes
        chromeState.pauseRes = pauseRes
        postChromeRefresh()
        Logger2.log(Log.DEBUG, TAG, "center play icons updated playRes=$playRes pauseRes=$pauseRes")
    }

    /**
     * The mirror flag is applied through the same transformer as zoom, so both stay combined.
     */
    fun setPlaybackSurfaceHorizontalMirror(mirrored: Boolean) {
        val transform = surfaceTransform
        transform.mirrored = mirrored
        transform.applyTransforms()
    }

    /**
     * In edit mode GSY's timer is replaced by centerPlayDismissTask: an unarmed button cancels
     * both timers, and an armed one restarts the 5 s task. Outside edit mode the base timer runs
     * only while playing or buffering, so paused controls stay visible.
     */
    override fun startDismissControlViewTimer() {
        if (chromeState.editMode) {
            val chrome = chromeState
            if (!chrome.centerArmed) {
                removeCallbacks(centerPlayDismissTask)
                cancelDismissControlViewTimer()
                return
            }
            removeCallbacks(centerPlayDismissTask)
            // The base timer is cancelled through super because the edit task has just been
            // removed on the line above.
            super.cancelDismissControlViewTimer()
            postDelayed(centerPlayDismissTask, 5000L)
            Logger2.log(Log.DEBUG, TAG, "edit startDismiss 5000ms state=${stateName(mCurrentState)}")
            return
        }
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            cancelDismissControlViewTimer()
            return
        }
        Logger2.log(Log.DEBUG, TAG, "startDismissControlViewTimer state=${stateName(mCurrentState)}")
        super.startDismissControlViewTimer()
    }

    override fun cancelDismissControlViewTimer() {
        // Removing the edit task here means one cancel call stops the timer in either mode.
        removeCallbacks(centerPlayDismissTask)
        super.cancelDismissControlViewTimer()
    }

    override fun startPlayLogic() {
        // A stale resume from an edit pause must not run after a new start begins.
        removeCallbacks(resumeEditPreviewTask)
        super.startPlayLogic()
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // 首帧前保留封面期间，不隐藏缩略图层
        if (playerCoverController.retainActive && visibility != View.VISIBLE &&
            (view === findThumbView() || (view != null && view.id == R.id.thumb))
        ) {
            return
        }
        // A null result means the request has already been handled and the base setter must not
        // run.
        val resolved = resolveViewShowState(view, visibility) ?: return
        super.setViewShowState(view, resolved)
    }

    /** null 表示已处理完毕（不再调用父类） */
    private fun resolveViewShowState(view: View?, visibility: Int): Int? {
        // The spinner is fully handled here. A VISIBLE request is ignored if it is already shown
        // or pending, shown at once when the delay is 0, and otherwise arms the delayed task. Any
        // other visibility clears both flags, cancels the task and stops the rotation.
        if (view?.id == R.id.loading) {
            val loading = (findViewById<ImageView>(R.id.loading)) ?: return null
            val pending = loadingShowTask
            if (visibility == View.VISIBLE) {
                if (loadingShown || loadingPendingShow) {
                    Logger2.log(
                        Log.DEBUG,
                        TAG,
                        "buffer loading VISIBLE ignored actual=$loadingShown pending=$loadingPendingShow"
                    )
                    return null
                }
                if (bufferLoadingShowDelayMs <= 0L) {
                    loadingShown = true
                    super.setViewShowState(loading, View.VISIBLE)
                    startLoadingRotation(loading)
                    Logger2.log(Log.DEBUG, TAG, "buffer loading show immediate state=${stateName(currentState)}")
                    return null
                }
                loadingPendingShow = true
                // While waiting, the spinner is kept invisible, so a short buffer that ends before
                // the delay never shows it.
                super.setViewShowState(loading, View.INVISIBLE)
                stopLoadingRotation(loading)
                removeCallbacks(pending)
                postDelayed(pending, bufferLoadingShowDelayMs)
                Logger2.log(
                    Log.DEBUG,
                    TAG,
                    "buffer loading arm delay=${bufferLoadingShowDelayMs}ms state=${stateName(currentState)}"
                )
                return null
            }
            val cancelPending = loadingPendingShow
            val wasShown = loadingShown
            loadingPendingShow = false
            loadingShown = false
            removeCallbacks(pending)
            super.setViewShowState(loading, visibility)
            stopLoadingRotation(loading)
            // Only transitions that cancelled something are logged, so repeated hide calls stay
            // quiet.
            if (cancelPending || wasShown) {
                val state = when (visibility) {
                    View.VISIBLE -> "VISIBLE"
                    View.INVISIBLE -> "INVISIBLE"
                    View.GONE -> "GONE"
                    else -> visibility.toString()
                }
                Logger2.log(
                    Log.DEBUG,
                    TAG,
                    "buffer loading → $state cancelPending=$cancelPending wasShown=$wasShown state=${stateName(currentState)}"
                )
            }
            return null
        }
        val chrome = chromeState
        // The top bar is always GONE. The start button is VISIBLE or INVISIBLE by centerArmed in
        // edit mode and GONE in detail chrome. For example, when the base class asks for a VISIBLE
        // start button in detail chrome, the result is GONE; without edit chrome the requested
        // value stands.
        val stateOverride: Int? = when {
            view != null && view.id == R.id.layout_top -> View.GONE
            chrome.editChrome && (view?.id in ChromeState.HIDDEN_WIDGET_IDS) -> View.GONE
            view != null && view.id == R.id.start -> {
                val centerVisibility = when {
                    !chrome.editMode -> null
                    chrome.centerArmed -> View.VISIBLE
                    else -> View.INVISIBLE
                }
                centerVisibility ?: if (chrome.editChrome) View.GONE else null
            }
            else -> null
        }
        return stateOverride ?: visibility
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
        // The first rendered frame is passed to the cover controller as a non-PLAYING render
        // signal.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            playerCoverController.onRenderSignal("VIDEO_RENDERING_START", false)
        }
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        val cover = playerCoverController
        if (cover.retainActive) {
            // The surface is confirmed at most once per retain, only while the cover is shown and
            // waiting for a surface; a pending paint then tries to dismiss the cover.
            if (cover.coverShown && cover.awaitingSurface && !cover.surfaceConfirmed) {
                cover.surfaceConfirmed = true
                Logger2.log(
                    Log.DEBUG,
                    COVER_TAG,
                    "\u5c01\u9762\u4e0a\u5c4f Surface \u5df2\u786e\u8ba4  reason=onSurfaceUpdated"
                )
                if (cover.paintPending) {
                    cover.tryDismiss("paintGateSurface←onSurfaceUpdated", false)
                }
            }
        }
    }

    fun hideVideoCoverLayer(reason: String) {
        val cover = playerCoverController
        Logger2.log(Log.DEBUG, COVER_TAG, "\u6536\u8d77\u5c01\u9762\u5c42  from=$reason")
        val source = "hideVideoCoverLayer←$reason"
        // Pending cover work is cancelled and retention ends, with a generation bump, only if the
        // cover is retained or shown; the cover is hidden in every case.
        if (cover.retainActive || cover.coverShown) {
            cover.cancelPending()
            if (cover.retainActive) {
                cover.retainActive = false
                Logger2.log(
                    Log.DEBUG,
                    COVER_TAG,
                    "\u89e3\u9664\u9996\u5e27\u524d\u4fdd\u7559\u5c01\u9762  from=$source gen=${++cover.generation}"
                )
            }
        }
        cover.setCoverVisible("hideVideoCoverLayer←$reason", false)
    }

    /**
     * Shows the cover over a hidden surface container and forces the PAUSE state and UI.
     * bindVideoCover makes the container visible again.
     */
    fun presentCoverIdleChrome() {
        val chrome = chromeState
        Logger2.log(
            Log.DEBUG,
            COVER_TAG,
            "\u8fdb\u5165\u5c01\u9762\u7a7a\u95f2\u6001\uff08\u89e3\u7801\u5df2\u91ca\u653e\uff09 from=download_dialog editCenter=${chrome.editMode}"
        )
        cancelProgressTimer()
        playerCoverController.setCoverVisible("presentCoverIdleChrome←download_dialog", true)
        findViewById<ViewGroup>(R.id.surface_container)?.visibility = View.GONE
        setStateAndUi(CURRENT_STATE_PAUSE)
        changeUiToPauseShow()
        chrome.resetCenterPlay()
        if (chrome.editMode) {
            postChromeRefresh()
        }
        post(ChromeTask(this, 1))
    }

    /**
     * Start-button icons come from chromeState while playing, buffering or in any other state,
     * except ERROR, which keeps GSY's own icon; a start view that isn't an ImageView falls back to
     * the base class.
     */
    override fun updateStartImage() {
        val start = mStartButton
        if (start is ImageView) {
            when (mCurrentState) {
                CURRENT_STATE_PLAYING, CURRENT_STATE_PLAYING_BUFFERING_START ->
                    start.setImageResource(chromeState.pauseRes)
                CURRENT_STATE_ERROR -> super.updateStartImage()
                else -> start.setImageResource(chromeState.playRes)
            }
            chromeState.logState("updateStartImage")
            return
        }
        super.updateStartImage()
        chromeState.logState("updateStartImage:nonImage")
    }

    override fun clickStartIcon() {
        // An edit toggle takes over the click completely: it runs, the chrome is refreshed, and
        // the centre button is shown again with a fresh 5 s timer.
        videoEditPlayToggle?.let { toggle ->
            toggle.invoke()
            postChromeRefresh()
            showCenterPlay("centerPlayClick")
            return
        }
        // When a permission check is set and returns false, the player pauses and GSY's start
        // logic is skipped; with no check set, the base click runs.
        if (videoEditPlaybackAllowed != null) {
            if (!videoEditPlaybackAllowed!!.invoke()) {
                onVideoPause()
                return
            }
        }
        super.clickStartIcon()
    }

    /**
     * In edit mode a tap on the player only shows or hides the centre button.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        val state = chromeState
        if (!state.editMode) {
            super.onClickUiToggle(e)
            return
        }
        if (state.centerArmed) {
            hideCenterPlay("clickToggle")
        } else {
            showCenterPlay("clickToggle")
        }
    }

    fun isPlayingOrBuffering(): Boolean =
        currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START

    fun refreshChrome() {
        chromeState.applyChromeVisibility()
        updateStartImage()
    }

    private fun postChromeRefresh() {
        post(ChromeTask(this, 3))
    }

    override fun setIsTouchWiget(isTouchWiget: Boolean) {
        // The argument is ignored: swipe gestures on the widget stay off in every case.
        super.setIsTouchWiget(false)
    }

    override fun setIsTouchWigetFull(isTouchWigetFull: Boolean) {
        // Same for full-screen mode: the flag is always passed to the base as false.
        super.setIsTouchWigetFull(false)
    }

    override fun onAutoCompletion() {
        // An edit completion hook wins outright; if only the edit toggle is set the player pauses.
        // super.onAutoCompletion is never called.
        videoEditOnAutoComplete?.let {
            it.invoke()
            return
        }
        if (videoEditPlayToggle != null) {
            onVideoPause()
            return
        }
        cancelProgressTimer()
        try {
            getGSYVideoManager().pause()
        } catch (_: Throwable) {
        }
        // Without edit hooks, the player rewinds to 0 and stays paused there. The total-time label
        // is set again after the progress reset when the duration is known, so a 65000 ms clip
        // keeps its length shown; any failure is only logged.
        runCatching {
            mCurrentPosition = 0L
            seekTo(0L)
            val total = duration.coerceAtLeast(0L)
            resetProgressAndTime()
            if (total > 0L) {
                mTotalTimeTextView?.text = CommonUtil.stringForTime(total)
            }
            setStateAndUi(CURRENT_STATE_PAUSE)
            cancelProgressTimer()
            changeUiToPauseShow()
            postChromeRefresh()
            Logger2.log(Log.DEBUG, TAG, "点播播完：已停于首帧")
        }.onFailure { error ->
            Logger2.log(Log.WARN, TAG, "点播播完复位失败：${error.message}")
        }
    }

    /**
     * Stops the spinner and the edit dismiss task, cancels pending cover work, ends retention with
     * a generation bump so work from before the detach can be told apart, and releases the aligner
     * before the base detach.
     */
    override fun onDetachedFromWindow() {
        cancelLoadingIndicator()
        removeCallbacks(centerPlayDismissTask)
        val cover = playerCoverController
        cover.cancelPending()
        if (cover.retainActive) {
            cover.retainActive = false
            cover.generation++
        }
        pageOrientationAligner.release()
        super.onDetachedFromWindow()
    }
}
