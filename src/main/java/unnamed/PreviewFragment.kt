/*
 * Runs the camera live-preview screen. It inflates one layout that holds both a portrait and a
 * landscape control set, wires their taps to PreviewButtonAction selectors, and observes
 * PreviewViewModel LiveData through PreviewStateHandler, so view-model state decides what is
 * shown. Orientation passes through syncLandscapeState, which either lets the view model react or
 * calls applyLandscapeUi directly; applyLandscapeUi then locks the activity orientation and swaps
 * the chrome, system bars and surface constraints. The pendingForcePortrait flag and the delayed
 * portraitUnlockTask coordinate leaving landscape while the configuration still reports landscape.
 * onPause and onResume pair the playback stop, the page visibility calls and keep-screen-on, and
 * onDestroyView releases the player, the dialog, the posted tasks and the helpers held in fields.
 */
package unnamed

import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import com.lornenex.nativecore.media.live.view.YQLiveVideoView
import com.lornenex.ucam.feature.preview.R
import com.lornenex.ucam.feature.preview.widget.GuidesOverlayView
import com.lornenex.ucam.feature.preview.widget.LandscapeChromeRootLayout
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView

import kotlinx.coroutines.launch

import com.blankj.utilcode.util.ToastUtils

import java.util.ArrayList

/**
 * One binding serves both orientations: the portrait and landscape view groups coexist and
 * visibility decides which set shows. View-model updates arrive through observers, while the
 * fields below hold this class's own UI-side state.
 */
class PreviewFragment : BaseBindingFragment<PreviewBinding, PreviewViewModel>() {
    /**
     * The live video view. onDestroyView stops it, resets it and detaches it from previewSurface;
     * stopPlayback only stops and resets it. Both paths tolerate null.
     */
    var player: YQLiveVideoView? = null
    /**
     * onDestroyView cancels and clears its animator; the constructor arguments are passed through
     * as given.
     */
    val rotateHelper = InsetsDelegate(18.toByte(), false)
    /**
     * Released in onDestroyView.
     */
    val lifecycleHelper = AlbumBadgeAnimator()
    val orientationHelper = OrientationHelper()
    /**
     * Breathing effect for the portrait record dot and halo. onViewCreated assigns the views, and
     * refreshRecordButtons starts it only while the stream is ready and recording.
     */
    val recordDotFade = DotFadeHelper(22.toByte(), false)
    /**
     * Same effect for the landscape header dot, started and stopped together with recordDotFade.
     */
    val landscapeRecordDotFade = DotFadeHelper(22.toByte(), false)
    /**
     * Press-feedback state of every view bound through bindTouchTarget. onDestroyView releases
     * each entry and empties the list, and onViewCreated clears it again before rebinding.
     */
    val pressableViews = ArrayList<PulseAnimator>()

    /**
     * Raised when leaving landscape, because the configuration may still report landscape. While
     * it is set, syncLandscapeState keeps portrait chrome, and the first portrait configuration
     * clears it. applyLandscapeUi(true) also clears it. While it is set, applyLandscapeUi(false)
     * does not schedule the portrait unlock.
     */
    @JvmField var pendingForcePortrait = false
    /**
     * Elapsed-realtime time of the last landscape interaction. keepLandscapeControlsVisible writes
     * it even outside landscape mode.
     */
    var lastInteractionTime = 0L
    /**
     * The infinite spinner on previewLoading. It is non-null only while
     * setRotatingLoadingVisible(true) is in effect.
     */
    var rotateAnimator: ObjectAnimator? = null
    /**
     * The last chrome state that animateLandscapeChrome applied. A request is compared with it to
     * choose between snapping and animating.
     */
    var landscapeChromeVisible = true
    /**
     * A cubic bezier with a steep start and a flat end, so slides move fast and then settle. Every
     * landscape chrome slide shares it.
     */
    val slideInterpolator = PathInterpolator(0.16f, 1f, 0.3f, 1f)

    /**
     * schedulePortraitUnlock posts this 600 ms after turning portrait. It is removed when
     * landscape is applied, while pendingForcePortrait holds portrait on a landscape
     * configuration, and in onDestroyView.
     */
    val portraitUnlockTask = ViewRunnable(this, 0.toByte())
    /**
     * Removed in onDestroyView so it cannot run against a destroyed view.
     */
    val hideLandscapeControlsTask = ViewRunnable(this, 1.toByte())
    /**
     * showToast posts this to hide the portrait toast after 2000 ms. It is cancelled when
     * landscape UI is applied and in onDestroyView.
     */
    val hideToastTask = ViewRunnable(this, 2.toByte())
    /**
     * The dialog returned by DialogHelper.showTipDialog. It is kept only when it actually shows,
     * and it is set to null on a failed show and in onDestroyView.
     */
    @JvmField var liveStreamFailDialog: TipDialog? = null
    /**
     * Latched once the dialog really shows, so later failure events only log. In this class only
     * onDestroyView resets it.
     */
    var liveStreamFailShown = false
    /**
     * Count of deferred re-show attempts after a failed show. It is reset on success and in
     * onDestroyView, and the check in showLiveStreamFailDialog caps it at 2.
     */
    var liveStreamFailRetries = 0

    /**
     * Static helpers used by the instance wiring. Both take their views as arguments instead of
     * reading binding.
     */
    companion object {
        // 按压反馈与点击统一绑定，状态登记后在 onDestroyView 中释放
        @JvmStatic
        fun bindTouchTarget(fragment: PreviewFragment, v: View, onClick: Task) {
            // Each view gets a fresh PulseAnimator. The same object goes to the touch dispatcher
            // and to the release list, so onDestroyView releases exactly what was bound here.
            val pressableViews = fragment.pressableViews
            val state = PulseAnimator(v)
            // Makes the view clickable even when its layout does not declare it.
            v.isClickable = true
            v.setOnTouchListener(ViewTouchDispatcher(state, 2.toByte()))
            v.setOnClickListener(ActionClickListener(v, onClick, 9.toByte()))
            pressableViews.add(state)
        }

        /**
         * 横屏控制条与边手柄二选一显示，并复位位移与透明度（无动画）。
         */
        @JvmStatic
        fun swapChromeVisibility(visible: Boolean, chrome: View, edge: View) {
            // Exactly one of the two views is visible afterwards. The one being hidden has its
            // running animation cancelled, so its end action does not run. Both views get
            // translation 0 and alpha 1, so a slide left halfway does not persist.
            if (visible) {
                chrome.visibility = View.VISIBLE
                chrome.translationX = 0f
                chrome.alpha = 1f
                edge.animate().cancel()
                edge.visibility = View.GONE
                edge.translationX = 0f
                edge.alpha = 1f
            } else {
                chrome.animate().cancel()
                chrome.visibility = View.GONE
                chrome.translationX = 0f
                chrome.alpha = 1f
                edge.visibility = View.VISIBLE
                edge.translationX = 0f
                edge.alpha = 1f
            }
        }
    }

    /**
     * Looks up a descendant by id and throws with the resource name when the layout lacks it. A
     * mismatch between layout and code therefore fails at inflation instead of surfacing later as
     * a null.
     */
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Inflates without attaching to the container. Nested controls are looked up under their
     * include roots (landscape_controls, portrait_controls, portrait_status, portrait_title)
     * instead of under the page root.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PreviewBinding {
        val view = inflater.inflate(R.layout.fragment_preview, container, false)
        val flLandscapeControls = view.requireChild<FrameLayout>(R.id.fl_landscape_controls)
        val flPortraitControls = view.requireChild<FrameLayout>(R.id.fl_portrait_controls)
        val flPortraitStatus = view.requireChild<FrameLayout>(R.id.fl_portrait_status)
        val flPortraitTitle = view.requireChild<FrameLayout>(R.id.fl_portrait_title)
        val guidesOverlay = view.requireChild<GuidesOverlayView>(R.id.guides_overlay)

        val landscapeView = view.requireChild<View>(R.id.landscape_controls)
        val btnLandscapePhoto = landscapeView.requireChild<PreviewPhotoButtonView>(R.id.btn_landscape_photo)
        val btnLandscapeRecord = landscapeView.requireChild<PreviewRecordButtonView>(R.id.btn_landscape_record)
        val ivLandscapeFullscreenExit = landscapeView.requireChild<ImageView>(R.id.iv_landscape_fullscreen_exit)
        val ivLandscapeGuides = landscapeView.requireChild<ImageView>(R.id.iv_landscape_guides)
        val ivLandscapeMic = landscapeView.requireChild<ImageView>(R.id.iv_landscape_mic)
        val ivLandscapeSd = landscapeView.requireChild<ImageView>(R.id.iv_landscape_sd)
        val ivLandscapeSwitchCamera = landscapeView.requireChild<ImageView>(R.id.iv_landscape_switch_camera)
        // The result is discarded; the lookup only asserts that the view exists and throws if it
        // does not. The same holds for the other unassigned requireChild calls below.
        landscapeView.requireChild<LinearLayout>(R.id.landscape_aux_deck)
        val landscapeEdgeHandle = landscapeView.requireChild<FrameLayout>(R.id.landscape_edge_handle)
        val landscapeHeader = landscapeView.requireChild<LinearLayout>(R.id.landscape_header)
        val landscapeRecDot = landscapeView.requireChild<View>(R.id.landscape_rec_dot)
        val landscapeRecDotHalo = landscapeView.requireChild<View>(R.id.landscape_rec_dot_halo)
        landscapeView.requireChild<FrameLayout>(R.id.landscape_rec_dot_wrap)
        val landscapeRighter = landscapeView.requireChild<ConstraintLayout>(R.id.landscape_righter)
        landscapeView.requireChild<LinearLayout>(R.id.landscape_shutter_deck)
        val landscapeStatusDividerRes = landscapeView.requireChild<View>(R.id.landscape_status_divider_res)
        val tvLandscapeRec = landscapeView.requireChild<TextView>(R.id.tv_landscape_rec)
        val tvLandscapeResolution = landscapeView.requireChild<TextView>(R.id.tv_landscape_resolution)
        // The cast of the include root to LandscapeChromeRootLayout throws ClassCastException if
        // the layout's root type changes. The same holds for the other include-root casts.
        val landscapeControls = LandscapeControlsBinding(
            landscapeView as LandscapeChromeRootLayout,
            btnLandscapePhoto, btnLandscapeRecord, ivLandscapeFullscreenExit, ivLandscapeGuides, ivLandscapeMic,
            ivLandscapeSd, ivLandscapeSwitchCamera, landscapeEdgeHandle, landscapeHeader, landscapeRecDot,
            landscapeRecDotHalo, landscapeRighter, landscapeStatusDividerRes, tvLandscapeRec, tvLandscapeResolution
        )

        val portraitView = view.requireChild<View>(R.id.portrait_controls)
        val portraitAlbumBadge = portraitView.requireChild<View>(R.id.portrait_album_badge)
        val portraitBtnPhoto = portraitView.requireChild<PreviewPhotoButtonView>(R.id.portrait_btn_photo)
        val portraitBtnRecord = portraitView.requireChild<PreviewRecordButtonView>(R.id.portrait_btn_record)
        val portraitIvFiles = portraitView.requireChild<ImageView>(R.id.portrait_iv_files)
        val portraitControls = PortraitControlsBinding(
            portraitView as FrameLayout, portraitAlbumBadge, portraitBtnPhoto, portraitBtnRecord, portraitIvFiles
        )

        // The fullscreen icon sits on the page root, not inside an include, so it is looked up
        // from view.
        val portraitIvFullscreen = view.requireChild<ImageView>(R.id.portrait_iv_fullscreen)

        val statusView = view.requireChild<View>(R.id.portrait_status)
        val portraitIvSd = statusView.requireChild<ImageView>(R.id.portrait_iv_sd)
        val portraitRecDot = statusView.requireChild<View>(R.id.portrait_rec_dot)
        val portraitRecDotHalo = statusView.requireChild<View>(R.id.portrait_rec_dot_halo)
        statusView.requireChild<FrameLayout>(R.id.portrait_rec_dot_wrap)
        val portraitStatusDividerRes = statusView.requireChild<View>(R.id.portrait_status_divider_res)
        val portraitStatusDividerSd = statusView.requireChild<View>(R.id.portrait_status_divider_sd)
        statusView.requireChild<LinearLayout>(R.id.portrait_status_pill)
        val portraitTvRec = statusView.requireChild<TextView>(R.id.portrait_tv_rec)
        val portraitTvResolution = statusView.requireChild<TextView>(R.id.portrait_tv_resolution)
        val portraitStatus = PortraitStatusBinding(
            statusView as FrameLayout, portraitIvSd, portraitRecDot, portraitRecDotHalo, portraitStatusDividerRes,
            portraitStatusDividerSd, portraitTvRec, portraitTvResolution
        )

        val titleView = view.requireChild<View>(R.id.portrait_title)
        val portraitIvBack = titleView.requireChild<ImageView>(R.id.portrait_iv_back)
        val portraitIvGuides = titleView.requireChild<ImageView>(R.id.portrait_iv_guides)
        val portraitIvMic = titleView.requireChild<ImageView>(R.id.portrait_iv_mic)
        val portraitIvSettings = titleView.requireChild<ImageView>(R.id.portrait_iv_settings)
        val portraitIvSwitchCamera = titleView.requireChild<ImageView>(R.id.portrait_iv_switch_camera)
        val portraitTitle = PortraitTitleBinding(
            titleView as LinearLayout, portraitIvBack, portraitIvGuides, portraitIvMic, portraitIvSettings,
            portraitIvSwitchCamera, 9.toByte()
        )

        val portraitToast = view.requireChild<TextView>(R.id.portrait_toast)
        val previewFlashOverlay = view.requireChild<View>(R.id.preview_flash_overlay)
        val previewLoading = view.requireChild<ImageView>(R.id.preview_loading)
        val previewStreamError = view.requireChild<ImageView>(R.id.preview_stream_error)
        val previewSurface = view.requireChild<FrameLayout>(R.id.preview_surface)
        // The root is cast to ConstraintLayout, which is the view applySurfaceLayout later clones
        // into a ConstraintSet.
        return PreviewBinding(
            view as ConstraintLayout, flLandscapeControls, flPortraitControls, flPortraitStatus, flPortraitTitle,
            guidesOverlay, landscapeControls, portraitControls, portraitIvFullscreen, portraitStatus, portraitTitle,
            portraitToast, previewFlashOverlay, previewLoading, previewStreamError, previewSurface
        )
    }

    override fun createViewModel(): PreviewViewModel {
        // Scoped to this fragment's ViewModelStore, so the same PreviewViewModel instance outlives
        // view recreation and a configuration-driven recreation of the fragment.
        return ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[PreviewViewModel::class.java]
    }

    /**
     * Wires one view lifetime. Listeners, the back callback and observers are tied to
     * viewLifecycleOwner or released in onDestroyView, so each new view rebinds from scratch.
     */
    override fun onViewCreated(view: View) {
        // Starts with the spinner hidden and rotateAnimator cleared.
        setRotatingLoadingVisible(false)
        // Pads the portrait title container for system bars. showPortraitSystemBars later requests
        // insets again, so the padding is recomputed when the bars reappear.
        InsetsUtils.applySystemBarsPadding(binding.flPortraitTitle, false, true, false, false, 1)
        // Drops entries left from a previous view before new targets are added; onDestroyView
        // already released their PulseAnimators.
        pressableViews.clear()
        // Each icon gets a PreviewButtonAction with its own selector byte. The portrait and
        // landscape copies of a control are bound separately.
        bindTouchTarget(this, binding.portraitTitle.portraitIvBack as ImageView, PreviewButtonAction(this, 5.toByte()))
        bindTouchTarget(this, binding.portraitTitle.portraitIvSettings as ImageView, PreviewButtonAction(this, 7.toByte()))
        bindTouchTarget(this, binding.portraitTitle.portraitIvGuides as ImageView, PreviewButtonAction(this, 8.toByte()))
        bindTouchTarget(this, binding.portraitTitle.portraitIvMic as ImageView, PreviewButtonAction(this, 9.toByte()))
        bindTouchTarget(this, binding.portraitTitle.portraitIvSwitchCamera as ImageView, PreviewButtonAction(this, 11.toByte()))
        bindTouchTarget(this, binding.portraitIvFullscreen, PreviewButtonAction(this, 12.toByte()))
        bindTouchTarget(this, binding.portraitControls.portraitIvFiles as ImageView, PreviewButtonAction(this, 13.toByte()))
        bindTouchTarget(this, binding.landscapeControls.ivLandscapeGuides, PreviewButtonAction(this, 14.toByte()))
        bindTouchTarget(this, binding.landscapeControls.ivLandscapeMic, PreviewButtonAction(this, 15.toByte()))
        bindTouchTarget(this, binding.landscapeControls.ivLandscapeSwitchCamera, PreviewButtonAction(this, 16.toByte()))
        bindTouchTarget(this, binding.landscapeControls.ivLandscapeFullscreenExit as ImageView, PreviewButtonAction(this, 6.toByte()))
        (binding.portraitControls.portraitBtnRecord as PreviewRecordButtonView).setOnRecordToggle(PreviewButtonAction(this, 10.toByte()))
        (binding.portraitControls.portraitBtnPhoto as PreviewPhotoButtonView).setOnPhotoClick(PreviewButtonAction(this, 0.toByte()))

        // 录制红点与光晕交给呼吸动画，开启硬件层
        val portraitDot = binding.portraitStatus.portraitRecDot as View
        val portraitHalo = binding.portraitStatus.portraitRecDotHalo as View
        recordDotFade.dot = portraitDot
        recordDotFade.halo = portraitHalo
        // Hardware layers let the alpha-only breathing animation recompose a cached layer instead
        // of redrawing the dot each frame.
        portraitHalo.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        portraitDot.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val landscapeDot = binding.landscapeControls.landscapeRecDot
        val landscapeHalo = binding.landscapeControls.landscapeRecDotHalo
        landscapeRecordDotFade.dot = landscapeDot
        landscapeRecordDotFade.halo = landscapeHalo
        landscapeHalo.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        landscapeDot.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        (binding.landscapeControls.rootView as LandscapeChromeRootLayout).setOnClickListener(PreviewClickListener(this, 0.toByte()))
        // The right-hand panel has its own listener, so taps on it are handled there and do not
        // reach the landscape root listener behind it.
        val righter = binding.landscapeControls.landscapeRighter as ConstraintLayout
        righter.isClickable = true
        righter.isFocusable = true
        righter.setOnClickListener(PreviewClickListener(this, 1.toByte()))
        (binding.landscapeControls.landscapeEdgeHandle as FrameLayout).setOnClickListener(PreviewClickListener(this, 2.toByte()))

        // One shared action instance reports area interaction from both landscape shutter buttons.
        // It is separate from their capture and record actions.
        val onPreviewInteract = PreviewButtonAction(this, 1.toByte())
        (binding.landscapeControls.btnLandscapePhoto as PreviewPhotoButtonView).setOnAreaInteract(onPreviewInteract)
        (binding.landscapeControls.btnLandscapePhoto as PreviewPhotoButtonView).setOnPhotoClick(PreviewButtonAction(this, 2.toByte()))
        (binding.landscapeControls.btnLandscapeRecord as PreviewRecordButtonView).setOnAreaInteract(onPreviewInteract)
        (binding.landscapeControls.btnLandscapeRecord as PreviewRecordButtonView).setOnRecordToggle(PreviewButtonAction(this, 3.toByte()))

        // Back handling is registered per view lifecycle, so the callback is removed with the view
        // and is not duplicated when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, ShellBackAction(this, 6.toByte()))

        // Each observer pairs ObserverAdapter with a PreviewStateHandler selector and is bound to
        // viewLifecycleOwner, so all of them detach at onDestroyView. Some sources share a
        // selector: guidesClickable and guidesPreferred use 2, and recording, photoVisualState,
        // albumBadgeVisible and streamError use 21.
        viewModel.playerSource.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 14.toByte()), 8.toByte()))
        viewModel.sessionActive.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 17.toByte()), 8.toByte()))
        viewModel.guidesClickable.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 2.toByte()), 8.toByte()))
        viewModel.photoAllowed.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 18.toByte()), 8.toByte()))
        viewModel.sdBlocked.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 19.toByte()), 8.toByte()))
        viewModel.micEnabled.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 1.toByte()), 8.toByte()))
        viewModel.recording.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 21.toByte()), 8.toByte()))
        viewModel.recordLoading.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 22.toByte()), 8.toByte()))
        viewModel.streamReady.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 0.toByte()), 8.toByte()))
        viewModel.loadingVisible.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 15.toByte()), 8.toByte()))
        viewModel.guidesPreferred.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 2.toByte()), 8.toByte()))
        viewModel.resolutionText.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 3.toByte()), 8.toByte()))
        viewModel.sdState.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 4.toByte()), 8.toByte()))
        viewModel.landscapeUi.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 5.toByte()), 8.toByte()))
        viewModel.landscapeChromeVisible.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 6.toByte()), 8.toByte()))
        viewModel.photoVisualState.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 21.toByte()), 8.toByte()))
        viewModel.toastEvent.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 7.toByte()), 8.toByte()))
        viewModel.flashEvent.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 9.toByte()), 8.toByte()))
        viewModel.liveStreamFailEvent.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 20.toByte()), 8.toByte()))
        viewModel.albumBadgeVisible.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 21.toByte()), 8.toByte()))
        viewModel.streamError.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 21.toByte()), 8.toByte()))
        viewModel.cameraSwitchEvent.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 10.toByte()), 8.toByte()))
        // Leaving the preview: settings, the dashcam's files, and the confirm-while-recording dialog.
        viewModel.settingsRequest.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 11.toByte()), 8.toByte()))
        viewModel.filesRequest.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 12.toByte()), 8.toByte()))
        viewModel.recordConfirm.observe(viewLifecycleOwner, ObserverAdapter(PreviewStateHandler(this, 13.toByte()), 8.toByte()))

        Logger2.log(Log.DEBUG, "PreviewFragment", "预览页已初始化（含麦/参考线/横屏/文件）")
    }

    /**
     * Sends the new orientation through syncLandscapeState, the same path onResume uses, so
     * pendingForcePortrait handling covers both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        val vmLandscape = viewModel.landscapeUi.value
        val reqOrient = activity?.requestedOrientation
        Logger2.log(Log.DEBUG, "PreviewFragment", "onConfigurationChanged orientation=$orientation vmLandscape=$vmLandscape cfgLand=$isLandscape pendingForcePortrait=$pendingForcePortrait reqOrient=$reqOrient")
        syncLandscapeState("configChanged", isLandscape)
    }

    /**
     * Teardown reads binding and view throughout, so super.onDestroyView is called last.
     */
    override fun onDestroyView() {
        Logger2.log(Log.DEBUG, "PreviewFragment", "onDestroyView → tearDownPlayer hasPlayer=${player != null} landscape=${viewModel.landscapeUi.value}")
        // The field is cleared before dismissing, so a throw from dismiss still leaves no stale
        // reference. runCatching keeps a dismiss failure from aborting the rest of teardown.
        val dialog = liveStreamFailDialog
        if (dialog != null) {
            liveStreamFailDialog = null
            val failure = runCatching {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }.exceptionOrNull()
            if (failure != null) {
                Logger2.error("dismiss liveStreamFail dialog fail reason=onDestroyView: " + failure.message, "PreviewFragment", failure)
            }
            Logger2.log(Log.DEBUG, "PreviewFragment", "dismiss liveStreamFail dialog reason=onDestroyView")
        }
        // Resets the latch and the retry count so that the next view can show the failure dialog
        // again.
        liveStreamFailShown = false
        liveStreamFailRetries = 0
        // 系统栏属于 Activity 级；横屏状态下离页时恢复竖屏系统栏
        if (viewModel.landscapeUi.value == true) {
            showPortraitSystemBars()
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "tearDownPlayer hasPlayer=${player != null}")
        // Stops and resets the player before removing it from previewSurface. player is set to
        // null whether or not one existed.
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.stopInternal("离开预览")
            currentPlayer.reset()
            binding.previewSurface.removeView(currentPlayer)
        }
        player = null
        // Pending tasks are removed so that none runs after the view is gone.
        view?.removeCallbacks(hideLandscapeControlsTask)
        view?.removeCallbacks(hideToastTask)
        view?.removeCallbacks(portraitUnlockTask)
        with(rotateHelper) { (animator as ObjectAnimator?)?.cancel(); animator = null }
        lifecycleHelper.release()
        recordDotFade.stop()
        landscapeRecordDotFade.stop()
        rotateAnimator?.cancel()
        rotateAnimator = null
        // Guarded on view, as in setRotatingLoadingVisible, so binding is read only while a view
        // exists.
        if (view != null) binding.previewLoading.rotation = 0f
        // Releases each PulseAnimator that bindTouchTarget registered, then empties the list.
        pressableViews.forEach { it.release() }
        pressableViews.clear()
        super.onDestroyView()
    }

    /**
     * Mirrors onResume in reverse, all before super.onPause. Playback stops with a reason, the
     * view model hears that the page is hidden, and keep-screen-on is cleared.
     */
    override fun onPause() {
        Logger2.log(Log.DEBUG, "PreviewFragment", "onPause → 停播 + onPageHide")
        stopPlayback("用户停止")
        viewModel.onPageHide()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    /**
     * Tells the view model the page is visible and re-syncs orientation from the current resources
     * configuration, in case it changed while paused. Keep-screen-on is then set while the preview
     * is in front.
     */
    override fun onResume() {
        super.onResume()
        Logger2.log(Log.DEBUG, "PreviewFragment", "onResume → onPageShow")
        viewModel.onPageShow()
        syncLandscapeState(
            source = "onResume",
            isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Derives all record UI from three LiveData values, each read as false when null. When the
     * stream is ready, the label, text colour and dot tint follow recording. Recording uses the
     * rec text and dot colours and starts both breathing helpers; otherwise the idle colour is
     * used and the helpers stop. When not ready, only the helpers stop and the label and dot keep
     * their last state. Example: ready=true, recording=false, loading=true gives idle colours, no
     * breathing, setRecording(false, false) and setLoading(true).
     */
    fun refreshRecordButtons() {
        val loading = viewModel.recordLoading.value == true
        val recordingNow = viewModel.recording.value == true
        val ready = viewModel.streamReady.value == true
        val landscapeRecIdle = requireContext().getColor(R.color.preview_landscape_rec_idle)
        val recText = requireContext().getColor(R.color.preview_rec_text)
        val recDot = requireContext().getColor(R.color.preview_rec_dot)
        if (ready) {
            val textColor = if (recordingNow) recText else landscapeRecIdle
            val fill = if (recordingNow) recDot else landscapeRecIdle
            val label = getString(R.string.preview_rec)
            val fillList = ColorStateList.valueOf(fill)
            (binding.portraitStatus.portraitTvRec as TextView).text = label
            (binding.portraitStatus.portraitTvRec as TextView).setTextColor(textColor)
            (binding.portraitStatus.portraitRecDot as View).isVisible = true
            (binding.portraitStatus.portraitRecDot as View).backgroundTintList = fillList
            (binding.portraitStatus.portraitRecDot as View).alpha = 1f
            // Applies the same label, colour, tint and alpha to the landscape header copy.
            binding.landscapeControls.tvLandscapeRec.text = label
            binding.landscapeControls.tvLandscapeRec.setTextColor(textColor)
            binding.landscapeControls.landscapeRecDot.isVisible = true
            binding.landscapeControls.landscapeRecDot.backgroundTintList = fillList
            binding.landscapeControls.landscapeRecDot.alpha = 1f
            if (recordingNow) recordDotFade.start() else recordDotFade.stop()
            if (recordingNow) landscapeRecordDotFade.start() else landscapeRecordDotFade.stop()
            Logger2.log(Log.DEBUG, "PreviewFragment", "recordStatus loading=$loading recording=$recordingNow breathe=$recordingNow")
        } else {
            recordDotFade.stop()
            landscapeRecordDotFade.stop()
        }
        val portraitRecord = binding.portraitControls.portraitBtnRecord as PreviewRecordButtonView
        // Record buttons stay enabled except while loading. The loading flag also goes to each
        // button through setLoading.
        val recordEnabled = !loading
        portraitRecord.setRecording(recordingNow, recordEnabled)
        (binding.portraitControls.portraitBtnRecord as PreviewRecordButtonView).setLoading(loading)
        (binding.landscapeControls.btnLandscapeRecord as PreviewRecordButtonView).setRecording(recordingNow, recordEnabled)
        (binding.landscapeControls.btnLandscapeRecord as PreviewRecordButtonView).setLoading(loading)
    }

    /**
     * Despite the name, tints both SD-card icons from the sdState code. 1 picks preview_sd_full, 2
     * to 5 pick preview_sd_error, and anything else, including 0, picks preview_sd_normal.
     * Example: state 4 applies the error colour to the portrait and the landscape icon.
     */
    fun setBatteryTint(state: Int) {
        val colorRes = when (state) {
            1 -> R.color.preview_sd_full
            2, 3, 4, 5 -> R.color.preview_sd_error
            else -> R.color.preview_sd_normal
        }
        val color = requireContext().getColor(colorRes)
        (binding.portraitStatus.portraitIvSd as ImageView).setColorFilter(color)
        binding.landscapeControls.ivLandscapeSd.setColorFilter(color)
        Logger2.log(Log.DEBUG, "PreviewFragment", "sdUi state=$state")
    }

    /**
     * At most one status area is visible. The portrait status pill shows when ready in portrait,
     * the landscape header when ready in landscape, and neither when not ready. A null landscapeUi
     * counts as portrait.
     */
    fun setStatusBarVisibilityFromReady(ready: Boolean) {
        val landscape = viewModel.landscapeUi.value == true
        binding.flPortraitStatus.visibility = if (ready && !landscape) View.VISIBLE else View.GONE
        binding.landscapeControls.landscapeHeader.visibility = if (ready && landscape) View.VISIBLE else View.GONE
        Logger2.log(Log.DEBUG, "PreviewFragment", "statusBarVisible ready=$ready landscape=$landscape")
    }

    /**
     * The timestamp is recorded before the mode check, so it updates in portrait too. The
     * view-model hide timer restarts only when landscapeMode is true.
     */
    fun keepLandscapeControlsVisible() {
        lastInteractionTime = SystemClock.elapsedRealtime()
        val vm = viewModel
        if (vm.landscapeMode.value != true) {
            return
        }
        Logger2.debug("keepLandscapeControlVisible → restart 5000ms timer", vm.logTag)
        vm.restartControlsHideTimer()
    }

    /**
     * Flips landscapeMode, reading null as portrait, so a request made from portrait becomes
     * landscape=true. When the landscape UI is showing, pendingForcePortrait is raised so
     * syncLandscapeState keeps portrait chrome until the configuration also leaves landscape.
     */
    fun toggleFullscreen() {
        if (viewModel.landscapeUi.value == true) {
            pendingForcePortrait = true
        }
        val vm = viewModel
        if (!vm.isActionAllowed("fullscreen")) return
        val landscape = vm.landscapeMode.value != true
        Logger2.debug("fullscreen → landscape=$landscape", vm.logTag)
        vm.setLandscape(landscape)
    }

    /**
     * Capture runs only when every gate passes, in this order: the portrait button is Idle,
     * isActionAllowed("photo") passes, photoCaptureAllowed holds, checkSessionReady(false) passes,
     * no capture is in progress, and throttle(800L) returns true. The first gate logs and returns
     * on its own; every later failure falls through to the single log at the end.
     */
    fun onPhotoClick() {
        // Only the portrait button is read. setPhotoVisualState keeps both buttons in the same
        // state, so this check also holds in landscape.
        val visualState = (binding.portraitControls.portraitBtnPhoto as PreviewPhotoButtonView).visualState
        if (visualState != ButtonState.Idle) {
            Logger2.log(Log.DEBUG, "PreviewFragment", "photoUi skip capture: button state=$visualState")
            return
        }
        val vm = viewModel
        if (vm.isActionAllowed("photo")) {
            if (!vm.mediaSession.state.photoCaptureAllowed) {
                Logger2.debug("takePicture blocked: photo capture not allowed", vm.logTag)
            } else if (vm.checkSessionReady(false)) {
                if (vm.takingPicture) {
                    Logger2.debug("拍照进行中，忽略", vm.logTag)
                } else if (vm.throttle(800L)) {
                    // takingPicture is set before the coroutine is launched, so a second tap that
                    // arrives before the coroutine runs is already rejected by the check above.
                    vm.takingPicture = true
                    Logger2.debug("takePicture start recording=" + vm.mediaSession.state.recording, vm.logTag)
                    vm.viewModelScope.launch { LivePreviewCoroutine(5.toByte(), vm).run() }
                    Logger2.log(Log.DEBUG, "PreviewFragment", "photoUi saving (flash waits for success)")
                    // The buttons switch to Saving right away; as the log line says, the flash is
                    // not triggered here.
                    setPhotoVisualState(ButtonState.Saving)
                    return
                }
            }
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "photoUi 未启动（门禁/锁）")
    }

    /**
     * Returns quietly when there is no activity. System bars belong to the whole activity, so this
     * shows them with the dark style and requests insets again, so views padded for the bars are
     * laid out against them.
     */
    fun showPortraitSystemBars() {
        val act = activity ?: return
        SystemBarsHelper.show(act)
        SystemBarsHelper.applyStyle(act.window, SystemBarsStyle.DARK)
        ViewCompat.requestApplyInsets(binding.rootView)
        Logger2.log(Log.DEBUG, "PreviewFragment", "systemBars show (portrait dark)")
    }

    /**
     * Removing before posting makes repeated calls coalesce: the single pending task fires 600 ms
     * after the latest call. Nothing happens without a view.
     */
    fun schedulePortraitUnlock() {
        val root = view ?: return
        root.removeCallbacks(portraitUnlockTask)
        root.postDelayed(portraitUnlockTask, 600L)
        Logger2.log(Log.DEBUG, "PreviewFragment", "schedule portrait unlock USER in 600ms")
    }

    /**
     * Visibility always follows the argument. Showing starts a linear, infinitely repeating 0 to
     * 360 rotation of 1200 ms per turn, but only when no animator is running, so repeated calls do
     * not stack animators. Hiding cancels the animator, clears the field and resets rotation to 0
     * so the next spin starts upright.
     */
    fun setRotatingLoadingVisible(visible: Boolean) {
        binding.previewLoading.visibility = if (visible) View.VISIBLE else View.GONE
        val current = rotateAnimator
        if (visible) {
            if (current == null || !current.isRunning) {
                val animator = ObjectAnimator.ofFloat(binding.previewLoading, View.ROTATION, 0f, 360f)
                animator.duration = 1200L
                // -1 is ValueAnimator.INFINITE.
                animator.repeatCount = -1
                animator.interpolator = LinearInterpolator()
                animator.start()
                rotateAnimator = animator
            }
        } else {
            current?.cancel()
            rotateAnimator = null
            if (view != null) {
                binding.previewLoading.rotation = 0f
            }
        }
    }

    /**
     * Shows the live-stream failure dialog only while liveStreamFailShown is false and no dialog
     * is showing; otherwise it logs "already shown". Without an activity it returns silently. A
     * detached fragment, or an activity that is finishing or destroyed, skips the show with a log
     * line.
     */
    fun showLiveStreamFailDialog() {
        if (!liveStreamFailShown) {
            val shownDialog = liveStreamFailDialog
            if (shownDialog == null || !shownDialog.isShowing) {
                val act = activity
                if (act != null) {
                    if (!isAdded || act.isFinishing || act.isDestroyed) {
                        Logger2.log(Log.DEBUG, "PreviewFragment", "liveStreamFail dialog skip：added=$isAdded finishing=${act.isFinishing} destroyed=${act.isDestroyed}")
                        return
                    }
                    Logger2.log(Log.DEBUG, "PreviewFragment", "show liveStreamFail dialog attempt=${liveStreamFailRetries + 1}")
                    try {
                        // A dialog that comes back not showing, or an exception while building it,
                        // counts as a failure. The field is then cleared and the retry path below
                        // runs.
                        val message = getString(R.string.preview_live_stream_fail_message)
                        val restarted = getString(R.string.preview_live_stream_fail_restarted)
                        val dialog = DialogHelper.showTipDialog(act, message, restarted, PreviewButtonAction(this, 4.toByte()))
                        liveStreamFailDialog = dialog
                        if (dialog.isShowing) {
                            liveStreamFailShown = true
                            liveStreamFailRetries = 0
                            return
                        }
                        Logger2.log(Log.ERROR, "PreviewFragment", "liveStreamFail dialog 未展示（isShowing=false）")
                        liveStreamFailDialog = null
                    } catch (e: Exception) {
                        Logger2.error("liveStreamFail dialog show 异常: " + e.message, "PreviewFragment", e)
                        liveStreamFailDialog = null
                    }
                    // 弹框失败时延后补弹，次数有限
                    val retries = liveStreamFailRetries
                    // Example: the first failure sees retries 0, stores 1 and posts. The second
                    // stores 2 and posts. A third sees 2 and stops, so a view gets at most two
                    // posted follow-ups.
                    if (retries >= 2) {
                        Logger2.log(Log.ERROR, "PreviewFragment", "liveStreamFail dialog 补弹已达上限 retries=$retries")
                        return
                    }
                    liveStreamFailRetries = retries + 1
                    // Posted without delay, so it runs on a later main-thread turn instead of
                    // recursing here. Without a view nothing is posted.
                    view?.post(ViewRunnable(this, 3.toByte()))
                }
                return
            }
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "liveStreamFail dialog already shown")
    }

    /**
     * Landscape uses a system toast through ToastUtils, because applyLandscapeUi hides the
     * portrait toast view. Portrait shows the in-layout TextView and schedules hideToastTask for
     * 2000 ms. A new message cancels the previous timer, so the text stays until 2000 ms after the
     * latest call.
     */
    fun showToast(message: String) {
        if (viewModel.landscapeUi.value == true) {
            ToastUtils.showShort(message)
            return
        }
        val toast = binding.portraitToast
        toast.text = message
        toast.visibility = View.VISIBLE
        Logger2.log(Log.DEBUG, "PreviewFragment", "portrait toast len=${message.length}")
        val root = view ?: return
        root.removeCallbacks(hideToastTask)
        root.postDelayed(hideToastTask, 2000L)
    }

    /**
     * Both player calls are null-safe. The view model is told that playback is inactive even when
     * no player exists, with the reason prefixed by "stopped:".
     */
    fun stopPlayback(reason: String) {
        Logger2.log(Log.DEBUG, "PreviewFragment", "stopPlayback reason=$reason hasPlayer=${player != null}")
        player?.stopInternal(reason)
        player?.reset()
        viewModel.setPlaybackActive("stopped:$reason", false)
    }

    /**
     * The general icons follow enabled directly; the portrait back icon is not among them, so it
     * stays usable. Media controls also depend on sdBlocked, with null read as not blocked, and on
     * photoAllowed, with null read as allowed.
     */
    fun setControlsEnabled(enabled: Boolean) {
        (binding.portraitTitle.portraitIvSettings as ImageView).isEnabled = enabled
        (binding.portraitTitle.portraitIvGuides as ImageView).isEnabled = enabled
        (binding.portraitTitle.portraitIvMic as ImageView).isEnabled = enabled
        (binding.portraitTitle.portraitIvSwitchCamera as ImageView).isEnabled = enabled
        binding.portraitIvFullscreen.isEnabled = enabled
        binding.landscapeControls.ivLandscapeGuides.isEnabled = enabled
        binding.landscapeControls.ivLandscapeMic.isEnabled = enabled
        binding.landscapeControls.ivLandscapeSwitchCamera.isEnabled = enabled
        (binding.landscapeControls.ivLandscapeFullscreenExit as ImageView).isEnabled = enabled
        val sdBlocked = viewModel.sdBlocked.value == true
        val mediaOk = enabled && !sdBlocked
        val photoAllowed = viewModel.photoAllowed.value != false

        val filesButton = binding.portraitControls.portraitIvFiles as ImageView
        filesButton.isEnabled = enabled
        // When enabled and sdBlocked are both true, the files button stays enabled but is styled
        // as disabled at alpha 0.4. Every other combination restores the normal style and leaves
        // clickability to enabled.
        if (enabled && sdBlocked) {
            filesButton.alpha = 0.4f
            filesButton.setBackgroundResource(R.drawable.bg_preview_frosted_circle_disabled)
            filesButton.setColorFilter(requireContext().getColor(R.color.preview_media_disabled_icon))
        } else {
            filesButton.alpha = 1f
            filesButton.setBackgroundResource(R.drawable.bg_preview_frosted_circle)
            filesButton.clearColorFilter()
        }

        val portraitRecord = binding.portraitControls.portraitBtnRecord as PreviewRecordButtonView
        val landscapeRecord = binding.landscapeControls.btnLandscapeRecord as PreviewRecordButtonView
        // A blocked card turns media actions off but keeps both record views enabled. In the other
        // branch mediaOk always equals enabled, because the enabled-and-blocked case is handled
        // above. Example: enabled=true with sdBlocked=false enables the buttons, and enabled=false
        // disables them.
        if (enabled && sdBlocked) {
            portraitRecord.setMediaActionsEnabled(false)
            landscapeRecord.setMediaActionsEnabled(false)
            portraitRecord.isEnabled = true
            landscapeRecord.isEnabled = true
        } else {
            portraitRecord.setMediaActionsEnabled(true)
            landscapeRecord.setMediaActionsEnabled(true)
            portraitRecord.isEnabled = mediaOk
            landscapeRecord.isEnabled = mediaOk
        }
        // The photo buttons follow the same card rule inside updatePhotoButtons, and
        // updateLandscapeToggles then restyles the guides controls.
        updatePhotoButtons(enabled, sdBlocked, photoAllowed)
        Logger2.log(Log.DEBUG, "PreviewFragment", "mediaConsole session=$enabled sdBlock=$sdBlocked mediaOk=$mediaOk photoAllowed=$photoAllowed")
        updateLandscapeToggles()
        Logger2.log(Log.DEBUG, "PreviewFragment", "actionButtons session=$enabled sdBlock=${viewModel.sdBlocked.value == true} (仅 back 不挡)")
    }

    /**
     * Does nothing without an activity. Landscape clears pendingForcePortrait, cancels the pending
     * unlock and requests sensor landscape; portrait requests fixed portrait. The method then sets
     * the system bars, background, visible control groups, status area, chrome and SD tint, and
     * last the surface constraints.
     */
    fun applyLandscapeUi(on: Boolean) {
        Logger2.log(Log.DEBUG, "PreviewFragment", "applyLandscapeUi landscape=$on pendingForcePortrait=$pendingForcePortrait")
        val act = activity ?: return
        if (on) {
            pendingForcePortrait = false
            view?.removeCallbacks(portraitUnlockTask)
            // SENSOR_LANDSCAPE lets the sensor pick either landscape direction.
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "applyLandscapeUi reqOrient=${act.requestedOrientation}")
        activity?.let { a ->
            if (on) {
                SystemBarsHelper.applyStyle(a.window, SystemBarsStyle.DARK)
                SystemBarsHelper.hide(a)
                Logger2.log(Log.DEBUG, "PreviewFragment", "systemBars hide (landscape)")
            } else {
                showPortraitSystemBars()
            }
        }
        // Black behind the surface in landscape, the page colour in portrait.
        binding.rootView.setBackgroundColor(requireContext().getColor(if (on) com.lornenex.ucam.ui.R.color.theme_black else R.color.preview_page_bg))
        binding.flPortraitTitle.isVisible = !on
        binding.flPortraitControls.isVisible = !on
        // Landscape hides the portrait toast at once and drops its hide task; showToast uses a
        // system toast there instead.
        if (on) {
            view?.removeCallbacks(hideToastTask)
            binding.portraitToast.isGone = true
        }
        binding.portraitIvFullscreen.isVisible = !on
        binding.flLandscapeControls.isVisible = on
        (binding.landscapeControls.rootView as LandscapeChromeRootLayout).visibility = if (on) View.VISIBLE else View.GONE
        // Recomputed after the visibility swap, because which status area shows depends on both
        // landscapeUi and streamReady.
        setStatusBarVisibilityFromReady(viewModel.streamReady.value == true)
        if (on) {
            // Chrome visibility comes from the view model, with null meaning visible. Offsets on
            // the header, panel and edge handle are zeroed, and instant=true applies the state
            // without a slide.
            landscapeChromeVisible = viewModel.landscapeChromeVisible.value != false
            binding.landscapeControls.landscapeHeader.translationX = 0f; binding.landscapeControls.landscapeHeader.translationY = 0f; binding.landscapeControls.landscapeHeader.alpha = 1f
            (binding.landscapeControls.landscapeRighter as ConstraintLayout).translationX = 0f; (binding.landscapeControls.landscapeRighter as ConstraintLayout).alpha = 1f
            (binding.landscapeControls.landscapeEdgeHandle as FrameLayout).animate().cancel(); (binding.landscapeControls.landscapeEdgeHandle as FrameLayout).translationX = 0f; (binding.landscapeControls.landscapeEdgeHandle as FrameLayout).alpha = 1f
            animateLandscapeChrome(landscapeChromeVisible, true)
            // sdState is read as Int? and falls back to 0, which setBatteryTint maps to the normal
            // colour.
            setBatteryTint((viewModel.sdState.value as Int?) ?: 0)
        } else {
            updateLandscapeToggles()
            setBatteryTint((viewModel.sdState.value as Int?) ?: 0)
        }
        // The surface constraints are applied after the visibility changes.
        applySurfaceLayout(on)
        // When syncLandscapeState keeps portrait for a still-landscape configuration, the flag is
        // set here and no unlock is queued.
        if (!on && !pendingForcePortrait) schedulePortraitUnlock()
    }

    /**
     * 横屏：预览区 16:9 居中铺满父布局；竖屏：预览区 H,16:9 偏上（bias 0.38），状态区紧贴其下方。
     */
    private fun applySurfaceLayout(on: Boolean) {
        // Clones the current root constraints and edits only the surface and, in portrait, the
        // status container, then applies the set back. Other views keep the constraints from the
        // layout file.
        val ctl = ConstraintSet()
        ctl.clone(binding.rootView)
        val surfaceId = R.id.preview_surface
        if (on) {
            ctl.clear(surfaceId, ConstraintSet.TOP)
            ctl.clear(surfaceId, ConstraintSet.BOTTOM)
            ctl.connect(surfaceId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            ctl.connect(surfaceId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            ctl.connect(surfaceId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            ctl.connect(surfaceId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // All four sides are pinned to the parent, the 16:9 ratio sizes the surface inside it,
            // and the 0.5 biases centre it.
            ctl.setDimensionRatio(surfaceId, "16:9")
            ctl.setHorizontalBias(surfaceId, 0.5f)
            ctl.setVerticalBias(surfaceId, 0.5f)
        } else {
            ctl.clear(surfaceId, ConstraintSet.TOP)
            ctl.clear(surfaceId, ConstraintSet.BOTTOM)
            ctl.connect(surfaceId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            ctl.connect(surfaceId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            ctl.connect(surfaceId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            ctl.connect(surfaceId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // "H,16:9" derives height from width: a 1080 px wide surface is 1080 × 9 / 16 = 607.5,
            // about 607 px tall. The 0.38 vertical bias places it above centre.
            ctl.setDimensionRatio(surfaceId, "H,16:9")
            ctl.setVerticalBias(surfaceId, 0.38f)
            val portraitGap = resources.getDimensionPixelSize(R.dimen.preview_status_top_gap)
            val marginSt = resources.getDimensionPixelSize(com.lornenex.core.R.dimen.dp_20)
            // The status container's old top and bottom links are cleared, and it is re-anchored
            // below the surface with the status top gap and equal start and end margins from
            // dp_20.
            ctl.clear(R.id.fl_portrait_status, ConstraintSet.TOP)
            ctl.clear(R.id.fl_portrait_status, ConstraintSet.BOTTOM)
            ctl.connect(R.id.fl_portrait_status, ConstraintSet.TOP, surfaceId, ConstraintSet.BOTTOM)
            ctl.connect(R.id.fl_portrait_status, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            ctl.connect(R.id.fl_portrait_status, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            ctl.setMargin(R.id.fl_portrait_status, ConstraintSet.TOP, portraitGap)
            ctl.setMargin(R.id.fl_portrait_status, ConstraintSet.START, marginSt)
            ctl.setMargin(R.id.fl_portrait_status, ConstraintSet.END, marginSt)
        }
        ctl.applyTo(binding.rootView)
        Logger2.log(Log.DEBUG, "PreviewFragment", "preview_surface landscape=$on ratio=${if (on) "16:9 parent-center" else "H,16:9 parent-bias0.38"}")
    }

    /**
     * Decides how a configuration orientation reaches the UI. Normally onConfigLandscape gets it
     * first, and when that returns false the fragment applies the layout itself; a portrait
     * configuration also schedules the unlock. While pendingForcePortrait is set, a landscape
     * configuration is overridden to keep portrait chrome. Example: in landscape, toggleFullscreen
     * raises the flag; cfgLand=true then keeps portrait, and a later cfgLand=false clears the flag
     * and queues the unlock.
     */
    fun syncLandscapeState(source: String, isLandscape: Boolean) {
        val vmLandscape = viewModel.landscapeUi.value
        Logger2.log(Log.DEBUG, "PreviewFragment", "syncLandscape reason=$source cfgLand=$isLandscape vmLand=$vmLandscape pendingForcePortrait=$pendingForcePortrait")
        if (pendingForcePortrait) {
            // 等待系统配置回到竖屏后再清除强制竖屏标记
            if (!isLandscape) {
                pendingForcePortrait = false
                Logger2.log(Log.DEBUG, "PreviewFragment", "pendingForcePortrait cleared：系统已竖")
                // Same fallback as the normal path: applyLandscapeUi runs only when the view model
                // returns false.
                if (!viewModel.onConfigLandscape(false)) applyLandscapeUi(false)
                schedulePortraitUnlock()
                return
            }
            // Still landscape: the unlock is cancelled so the portrait lock stays. Portrait is
            // enforced through setLandscape(false) when the view model still says landscape, and
            // otherwise by applying portrait UI directly.
            view?.removeCallbacks(portraitUnlockTask)
            if (viewModel.landscapeUi.value == true) {
                viewModel.setLandscape(false)
            } else {
                applyLandscapeUi(false)
            }
            Logger2.log(Log.DEBUG, "PreviewFragment", "pendingForcePortrait keep portrait chrome（cfg still land）")
            return
        }
        if (!viewModel.onConfigLandscape(isLandscape)) applyLandscapeUi(isLandscape)
        if (!isLandscape) schedulePortraitUnlock()
    }

    /**
     * Despite the name, styles the guides controls from guidesPreferred, read as false when null.
     * When preferred, the overlay shows, both guide buttons take their active backgrounds, and
     * both icons are tinted with the shutter accent instead of white.
     */
    fun updateLandscapeToggles() {
        val prefer = viewModel.guidesPreferred.value == true
        binding.guidesOverlay.isVisible = prefer
        val portraitGuides = binding.portraitTitle.portraitIvGuides as ImageView
        portraitGuides.setBackgroundResource(
            if (prefer) R.drawable.bg_preview_frosted_circle_active else R.drawable.bg_preview_frosted_circle
        )
        val landscapeGuides = binding.landscapeControls.ivLandscapeGuides
        landscapeGuides.setBackgroundResource(
            if (prefer) R.drawable.bg_preview_landscape_icon_btn_active else R.drawable.bg_preview_landscape_icon_btn
        )
        val hi = requireContext().getColor(if (prefer) R.color.preview_shutter_accent else R.color.preview_icon_white)
        portraitGuides.setColorFilter(hi)
        landscapeGuides.setColorFilter(hi)
        val clickable = viewModel.guidesClickable.value == true
        Logger2.log(Log.DEBUG, "PreviewFragment", "guides prefer=$prefer overlay=$prefer clickable=$clickable")
    }

    /**
     * Acts only while landscapeUi is true. The header is always reset and shown only when the
     * stream is ready, and the exit icon is always made visible. An instant call, or a request
     * equal to the current state, snaps through swapChromeVisibility. Otherwise the panel and edge
     * handle slide in opposite directions over 420 ms.
     */
    fun animateLandscapeChrome(visible: Boolean, instant: Boolean) {
        if (viewModel.landscapeUi.value != true) return
        val dock = binding.landscapeControls.landscapeHeader
        val controls = binding.landscapeControls.landscapeRighter as ConstraintLayout
        val handle = binding.landscapeControls.landscapeEdgeHandle as FrameLayout
        dock.animate().cancel()
        dock.translationY = 0f
        dock.alpha = 1f
        dock.visibility = if (viewModel.streamReady.value == true) View.VISIBLE else View.GONE
        (binding.landscapeControls.ivLandscapeFullscreenExit as ImageView).visibility = View.VISIBLE
        if (instant) {
            landscapeChromeVisible = visible
            swapChromeVisibility(visible, controls, handle)
            Logger2.log(Log.DEBUG, "PreviewFragment", "landscape chrome force sync visible=$visible")
            return
        }
        // A repeat of the current state snaps the pair to that state's final values.
        if (visible == landscapeChromeVisible) {
            swapChromeVisibility(visible, controls, handle)
            return
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "landscape chrome animate $landscapeChromeVisible → $visible")
        // The new state is stored before animating, so a call made during the slide compares
        // against the target, not the old state.
        landscapeChromeVisible = visible

        controls.animate().cancel()
        handle.animate().cancel()
        val parent = controls.parent as? View
        // inset is the panel's end margin, or 0 when its layout params carry no margins.
        val inset = (controls.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
        // A panel with width 0 is measured with unbounded width and at most the parent height,
        // then floored at 1 px so the fallback distance is never zero.
        val chromeWidth = if (controls.width > 0) controls.width else {
            val ph = parent?.height?.takeIf { it >= 0 } ?: 0
            controls.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(ph, View.MeasureSpec.AT_MOST)
            )
            controls.measuredWidth.coerceAtLeast(1)
        }
        // 控制条滑出距离：能取到父布局宽度时滑到父布局右缘之外，否则用自身宽度加右边距
        val tx = if (parent != null && parent.width > 0 && controls.left > 0) {
            (parent.width - controls.left).toFloat()
        } else {
            (chromeWidth + inset).toFloat()
        }
        // Example slide-out: parent width 2400 and panel left 1900 give tx 500, which moves the
        // panel's left edge to the parent's right edge. Before layout, a 300 px panel with a 24 px
        // end margin gives 324. The edge handle slides its own width, or the
        // preview_landscape_edge_handle_width dimension when not laid out.
        val handleTx = if (handle.width > 0) handle.width.toFloat() else resources.getDimensionPixelSize(R.dimen.preview_landscape_edge_handle_width).toFloat()
        val d = 420L
        val interp = slideInterpolator
        // Showing: the handle slides right and fades with a DispatchTask end action, while the
        // panel starts transparent at tx and slides to 0. Hiding reverses the roles and gives the
        // panel a second DispatchTask end action. A cancelled slide skips its end action; any
        // later call that swaps or snaps resets both views to their final values.
        if (visible) {
            handle.animate().translationX(handleTx).alpha(0f).setDuration(d).setInterpolator(interp).withEndAction(DispatchTask(this, handle, 12.toByte())).start()
            controls.visibility = View.VISIBLE
            controls.translationX = tx
            controls.alpha = 0f
            controls.animate().translationX(0f).alpha(1f).setDuration(d).setInterpolator(interp).start()
        } else {
            handle.visibility = View.VISIBLE
            handle.translationX = handleTx
            handle.alpha = 0f
            handle.animate().translationX(0f).alpha(1f).setDuration(d).setInterpolator(interp).start()
            controls.animate().translationX(tx).alpha(0f).setDuration(d).setInterpolator(interp).withEndAction(DispatchTask(this, controls, 13.toByte())).start()
        }
        Logger2.log(Log.DEBUG, "PreviewFragment", "landscape chrome visible=$visible slideOutX=$tx handleSlide=$handleTx (video right edge)")
    }

    /**
     * With a session and a blocked card, both photo buttons have media actions off yet stay
     * enabled, so a tap can still be handled. Otherwise media actions are on, clickable = session
     * && photoAllowed, and alpha is 1 or 0.3. Example: session=true, sdBlock=false,
     * photoAllowed=false disables both buttons at alpha 0.3.
     */
    fun updatePhotoButtons(session: Boolean, sdBlock: Boolean, photoAllowed: Boolean) {
        val p1 = binding.portraitControls.portraitBtnPhoto as PreviewPhotoButtonView
        val p2 = binding.landscapeControls.btnLandscapePhoto as PreviewPhotoButtonView
        if (session && sdBlock) {
            // 卡异常时置灰但保持可点，用于提示
            p1.mediaActionsEnabled = false
            p2.mediaActionsEnabled = false
            p1.isEnabled = true
            p2.isEnabled = true
            Logger2.log(Log.DEBUG, "PreviewFragment", "photoButton → card-error gray (clickable for toast)")
        } else {
            p1.mediaActionsEnabled = true
            p2.mediaActionsEnabled = true
            val clickable = session && photoAllowed
            val alpha = if (clickable) 1f else 0.3f
            p1.isEnabled = clickable
            p1.alpha = alpha
            p2.isEnabled = clickable
            p2.alpha = alpha
            Logger2.log(Log.DEBUG, "PreviewFragment", "photoButton clickable=$clickable session=$session allowed=$photoAllowed")
        }
    }

    /** 竖屏与横屏拍照按钮同步视觉状态 */
    fun setPhotoVisualState(state: ButtonState) {
        (binding.portraitControls.portraitBtnPhoto as PreviewPhotoButtonView).visualState = state
        (binding.landscapeControls.btnLandscapePhoto as PreviewPhotoButtonView).visualState = state
    }
}
