/*
 * Routes preview-screen observer events by a kind byte. Each case casts the observed value and
 * then updates PreviewFragment views or PreviewViewModel state. The cases cover mic, resolution
 * and battery UI, the photo-result flash and album animations, navigation, the record-exit dialog
 * and the start of live playback. Several cases reset the view-model value that triggered them
 * after acting. Case 13 builds another handler of kind 16 to receive the dialog's checkbox
 * changes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lornenex.nativecore.media.live.YqLivePlayer;
import com.lornenex.nativecore.media.live.view.LiveVideoZoomLayout;
import com.lornenex.nativecore.media.live.view.YQLiveVideoView;
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView;
import com.lornenex.ucam.feature.preview.R;
import com.lornenex.ucam.feature.preview.widget.LandscapeChromeRootLayout;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Observer that picks its behaviour by kind. p1 is cast to the type that kind expects, so a
 * mismatched value throws ClassCastException. Kinds without a case fall to default. Every path
 * returns Unit except case 14, which can return null.
 */
public final class PreviewStateHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 21 have their own cases, and any other value runs
     * the default branch.
     */
    public final byte kind;
    /**
     * The fragment whose views, view model and helpers every branch reads or changes.
     */
    public final PreviewFragment fragment;

    public PreviewStateHandler(PreviewFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * p1 is the value just observed. Apart from the returns noted on the class, every branch
     * returns Unit once its side effects are done.
     */
    @Override
    public final Object invoke(Object p1) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final PreviewFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
        // Case 0 ties status-bar visibility to readiness. Null and false both count as not ready,
        // and record buttons refresh only when the value is true.
        Boolean active = (Boolean) p1;
                fragment.setStatusBarVisibilityFromReady(Boolean.TRUE.equals(active)); if (Boolean.TRUE.equals(active)) fragment.refreshRecordButtons(); return unit;
            }
            case 1: {
        // Case 1 treats null as disabled. It picks one icon for both mic views, with separate
        // portrait and landscape backgrounds, and uses the muted variants when disabled. It clears
        // any color filter so the drawables show unmodified.
        boolean enabled = Boolean.TRUE.equals(p1);
                int core = enabled ? R.drawable.ic_preview_nav_mic : R.drawable.ic_preview_nav_mic_off; int s = enabled ? R.drawable.bg_preview_frosted_circle : R.drawable.bg_preview_frosted_circle_muted; int c = enabled ? R.drawable.bg_preview_landscape_icon_btn : R.drawable.bg_preview_landscape_icon_btn_muted; ((ImageView) ((PreviewBinding) fragment.getBinding()).portraitTitle.portraitIvMic).setImageResource(core); ((ImageView) ((PreviewBinding) fragment.getBinding()).portraitTitle.portraitIvMic).setBackgroundResource(s); ((ImageView) ((PreviewBinding) fragment.getBinding()).portraitTitle.portraitIvMic).clearColorFilter(); ((PreviewBinding) fragment.getBinding()).landscapeControls.ivLandscapeMic.setImageResource(core); ((PreviewBinding) fragment.getBinding()).landscapeControls.ivLandscapeMic.setBackgroundResource(c); ((PreviewBinding) fragment.getBinding()).landscapeControls.ivLandscapeMic.clearColorFilter(); Logger2.log(3, "PreviewFragment", "micUi enable=" + enabled); return unit;
            }
            case 2: {
        Boolean it = (Boolean) p1;
                fragment.updateLandscapeToggles(); return unit;
            }
            case 3: {
        // Case 3 turns a null name into an empty string and trims it. Empty text hides the
        // resolution label and divider in both layouts (8 hides, 0 shows). For example, "  1080P "
        // shows "1080P".
        String name = (String) p1;
                String str = (name != null ? name : "").trim(); boolean ad = str.length() > 0; ((TextView) ((PreviewBinding) fragment.getBinding()).portraitStatus.portraitTvResolution).setVisibility(ad ? 0 : 8); ((TextView) ((PreviewBinding) fragment.getBinding()).portraitStatus.portraitTvResolution).setText(str); ((View) ((PreviewBinding) fragment.getBinding()).portraitStatus.portraitStatusDividerRes).setVisibility(ad ? 0 : 8); ((PreviewBinding) fragment.getBinding()).landscapeControls.tvLandscapeResolution.setVisibility(ad ? 0 : 8); ((PreviewBinding) fragment.getBinding()).landscapeControls.tvLandscapeResolution.setText(str); ((PreviewBinding) fragment.getBinding()).landscapeControls.landscapeStatusDividerRes.setVisibility((int) (ad ? 0 : 8)); StringBuilder sb = new StringBuilder("applyResolutionUi show="); sb.append(ad); sb.append(" text="); sb.append(str); Logger2.log(3, "PreviewFragment", sb.toString()); return unit;
            }
            case 4: {
        // Case 4 passes a null battery value on as 0.
        Integer raw = (Integer) p1; int v = raw != null ? raw.intValue() : 0; fragment.setBatteryTint(v); return unit;
            }
            case 5: {
        // Cases 5 and 6 treat null as false. Case 6 always passes false as the second argument to
        // animateLandscapeChrome.
        fragment.applyLandscapeUi(Boolean.TRUE.equals(p1)); return unit;
            }
            case 6: {
        fragment.animateLandscapeChrome(Boolean.TRUE.equals(p1), false); return unit;
            }
            case 7: {
        Integer resId = (Integer) p1;
                // Case 7 does nothing for a null string resource id.
                if (resId != null) fragment.showToast(fragment.getString(resId.intValue())); return unit;
            }
            case 8: {
        final Integer msg = (Integer) p1;
                // Case 8 shows the toast and then sets mutableNavigateSettings back to null. A
                // null message changes nothing.
                if (msg != null) { fragment.showToast(fragment.getString(msg.intValue())); ((PreviewViewModel) fragment.getViewModel()).mutableNavigateSettings.setValue(null); } return unit;
            }
            case 9: {
        // Every path that reposts hideRunnable first removes it from the fragment view, so this
        // handler leaves at most one delayed landscape hide pending.
        final ViewRunnable hideRunnable = fragment.getHideLandscapeControlsTask();
                // The animators and the badge view are stored on this helper, which lets
                // cancelAnimations stop the bounce, the badge fade and the pending badge hide on
                // the next result.
                final AlbumBadgeAnimator pendingAction = fragment.getLifecycleHelper();
                final OrientationHelper albumThumb = fragment.getOrientationHelper();
                // Case 9 has three outcomes: true plays the saved animations, false returns to
                // idle, and null changes nothing. takePictureResult is reset to null only when the
                // value is non-null.
                Boolean success = (Boolean) p1;
                // On success, any earlier flash animator is cancelled, the overlay is shown at
                // alpha 0.92 and fades to 0 over 260 ms, then it is hidden; the new animator is
                // kept for the next cancel. In landscape the hide task is reposted after 1100 ms.
                // In portrait the thumbnail runs a 720 ms bounce through scale 1, 1.18 at 25%,
                // 0.96 at 55% and back to 1. The badge fades in and grows from 0.5 to full size
                // over 300 ms, and BadgeHideTask is posted 2400 ms later. On failure the badge is
                // hidden and the state set to Idle.
                if (Boolean.TRUE.equals(success)) { Logger2.log(3, "PreviewFragment", "photoUi success \u2192 flash"); final InsetsDelegate flashView = fragment.getRotateHelper(); final View flash = ((PreviewBinding) fragment.getBinding()).previewFlashOverlay; flashView.getClass(); final ObjectAnimator old = (ObjectAnimator) flashView.animator; if (old != null) { old.cancel(); } flashView.animator = null; flash.setVisibility(0); flash.setAlpha(0.92f); Logger2.log(3, "PreviewShutterAnim", "flash start"); ObjectAnimator flAnim = ObjectAnimator.ofFloat(flash, View.ALPHA, new float[]{0.92f, 0.0f}); flAnim.setDuration(260L); flAnim.setInterpolator(new AccelerateDecelerateInterpolator()); flAnim.addListener(new android.animation.AnimatorListenerAdapter() { @Override public void onAnimationEnd(Animator animation) { flash.setVisibility(8); } }); flAnim.start(); flashView.animator = flAnim; fragment.setPhotoVisualState(ButtonState.Saved); if (Boolean.TRUE.equals(((PreviewViewModel) fragment.getViewModel()).landscape.getValue())) { pendingAction.cancelAnimations(); View view = fragment.getView(); if (view != null) view.removeCallbacks(hideRunnable); Logger2.log(3, "PreviewFragment", "photoUi saved \u2192 landscape hold\u2192idle (+1 \u6682\u5173)"); albumThumb.getClass(); View previewView = fragment.getView(); if (previewView != null) { previewView.postDelayed((Runnable) hideRunnable, 1100L); } } else { Logger2.log(3, "PreviewFragment", "photoUi saved \u2192 albumBounce+badge"); View previewView3 = fragment.getView(); if (previewView3 != null) previewView3.removeCallbacks(hideRunnable); albumThumb.getClass(); View thumb = (ImageView) ((PreviewBinding) fragment.getBinding()).portraitControls.portraitIvFiles; var badge = (View) ((PreviewBinding) fragment.getBinding()).portraitControls.portraitAlbumBadge; PreviewButtonAction animEndAction = new PreviewButtonAction(fragment, (byte) 17); pendingAction.getClass(); pendingAction.cancelAnimations(); thumb.setScaleX(1.0f); thumb.setScaleY(1.0f); Logger2.log(3, "PreviewShutterAnim", "albumBounce start badge=true"); var as = ObjectAnimator.ofPropertyValuesHolder(thumb, new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe(View.SCALE_X, new Keyframe[]{Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, 1.18f), Keyframe.ofFloat(0.55f, 0.96f), Keyframe.ofFloat(1.0f, 1.0f)}), PropertyValuesHolder.ofKeyframe(View.SCALE_Y, new Keyframe[]{Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, 1.18f), Keyframe.ofFloat(0.55f, 0.96f), Keyframe.ofFloat(1.0f, 1.0f)})}); as.setDuration(720L); as.setInterpolator(AlbumInterpolators.BOUNCE); as.addListener(new AlbumBounceListener(thumb, animEndAction, (byte) 0)); as.start(); pendingAction.albumAnimator = as; pendingAction.badgeView = badge; badge.animate().cancel(); badge.setVisibility(0); badge.setAlpha(0.0f); badge.setScaleX(0.5f); badge.setScaleY(0.5f); AnimatorSet asBadge = new AnimatorSet(); asBadge.playTogether(new Animator[]{ObjectAnimator.ofFloat(badge, View.ALPHA, new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(badge, View.SCALE_X, new float[]{0.5f, 1.0f}), ObjectAnimator.ofFloat(badge, View.SCALE_Y, new float[]{0.5f, 1.0f})}); asBadge.setDuration(300L); pendingAction.badgeAnimator = asBadge; asBadge.start(); var hideBadgeRunnable = new BadgeHideTask(badge, pendingAction); pendingAction.hideRunnable = hideBadgeRunnable; ((Handler) pendingAction.handler).postDelayed((Runnable) hideBadgeRunnable, 2400L); } } else if (Boolean.FALSE.equals(success)) { Logger2.log(3, "PreviewFragment", "photoUi fail \u2192 idle"); View previewView4 = fragment.getView(); if (previewView4 != null) previewView4.removeCallbacks(hideRunnable); pendingAction.cancelAnimations(); albumThumb.getClass(); ((View) ((PreviewBinding) fragment.getBinding()).portraitControls.portraitAlbumBadge).setVisibility(8); fragment.setPhotoVisualState(ButtonState.Idle); } if (success != null) ((PreviewViewModel) fragment.getViewModel()).takePictureResult.setValue(null); return unit;
            }
            case 10: {
        // Case 10 shows the single-channel tip only when the value is true.
        if (Boolean.TRUE.equals(p1)) { fragment.showToast(fragment.getString(R.string.preview_camera_single_channel_tips)); } return unit;
            }
            case 11: {
        // Case 11 opens the "feature_settings" route through TheRouter and then sets
        // mutableSettingsRequest to FALSE, so only a fresh true triggers it again.
        if (Boolean.TRUE.equals(p1)) { Logger2.log(3, "PreviewFragment", "navigate SETTINGS"); com.therouter.TheRouter.build("feature_settings").navigation(fragment.requireContext(), null); ((PreviewViewModel) fragment.getViewModel()).mutableSettingsRequest.setValue(Boolean.FALSE); } return unit;
            }
            case 12: {
        // Case 12 opens the file manager route with mode "remote" and then resets
        // mutableFilesRequest to FALSE.
        if (Boolean.TRUE.equals(p1)) { Logger2.log(3, "PreviewFragment", "navigate FILE_MANAGER"); Logger2.debug("navigate FILE_MANAGER mode=remote", ((PreviewViewModel) fragment.getViewModel()).logTag); com.therouter.TheRouter.build("feature_filemanager").withString("mode", "remote").navigation(fragment.requireContext(), null); ((PreviewViewModel) fragment.getViewModel()).mutableFilesRequest.setValue(Boolean.FALSE); } return unit;
            }
            case 13: {
        // Case 13 acts only when the value is true and the fragment has an activity; otherwise
        // mutableRecordConfirm is left as it is. The checkbox starts checked when the
        // "record_switch_key_ucam" preference is false, and it starts unchecked when the
        // preference is unset, because the default is true. Confirm goes to PreviewDialogAction
        // kind 1, and checkbox changes go to a kind-16 handler.
        if (Boolean.TRUE.equals(p1)) { FragmentActivity activity = fragment.getActivity(); if (activity != null) { Logger2.log(3, "PreviewFragment", "showExitPreviewDialog\uff08\u5f55\u50cf\u4e2d\u786e\u8ba4\u79bb\u5f00\uff09"); MessageDialogBuilder builder = new MessageDialogBuilder(activity, (byte) 14); MessageDialogBuilder bean = builder; builder.setStyle(2); bean.title = fragment.getString(com.lornenex.ucam.ui.R.string.recording_hint); bean.content = ""; bean.cancelText = fragment.getString(com.lornenex.ucam.ui.R.string.dialog_cancel); bean.confirmText = fragment.getString(com.lornenex.ucam.ui.R.string.dialog_confirm); String noReminderText = fragment.getString(com.lornenex.ucam.ui.R.string.dialog_no_reminder); PreviewViewModel viewModel = (PreviewViewModel) fragment.getViewModel(); boolean noReminder = !CoreHelper.getPreferenceBool(4, "record_switch_key_ucam", true); bean.showCheckBox = true; bean.checkBoxText = noReminderText; bean.checkBoxChecked = noReminder; builder.onConfirmListener = new PreviewDialogAction(fragment, (byte) 1); MessageDialog dialog = builder.build(); dialog.onCheckChangedListener = new PreviewStateHandler(fragment, (byte) 16)::invoke; dialog.show(); ((PreviewViewModel) fragment.getViewModel()).mutableRecordConfirm.setValue(Boolean.FALSE); } } return unit;
            }
            case 14: {
        // Case 14 only logs a null session, and it returns after the first log when the URL is
        // empty. The player view is created once, added at index 0 of previewSurface filling the
        // parent (-1), and its texture container is bound for landscape zoom passthrough.
        // Listeners and the data source are set on every call. Non-empty session options are
        // copied as they are. Otherwise defaults are used, with rtsp_transport "udp" for URLs
        // starting with rtmp or rtsp and "tcp" for anything else, such as an http URL.
        final LivePreviewSession playerOptions = (LivePreviewSession) p1; if (playerOptions != null) { String liveUrl = playerOptions.url; StringBuilder sb = new StringBuilder("liveSession observe \u2192 startPlayback url="); sb.append(StringUtils.truncate(80, liveUrl)); sb.append(" requireTcp=0"); Logger2.log(3, "PreviewFragment", sb.toString()); Map webViewBridge = playerOptions.playerOptions; if (liveUrl.length() == 0) { return unit; } String viewState = (webViewBridge != null && !webViewBridge.isEmpty()) ? "device" : "default"; StringBuilder sb2 = new StringBuilder("startPlayback url="); sb2.append(StringUtils.truncate(80, liveUrl)); sb2.append(" requireTcp="); sb2.append("0"); sb2.append(" options="); sb2.append(viewState); Logger2.log(3, "PreviewFragment", sb2.toString()); ((PreviewViewModel) fragment.getViewModel()).markPreviewLoading("startPlayback"); YQLiveVideoView playerView = fragment.getPlayer(); if (playerView == null) { playerView = new YQLiveVideoView(Objects.requireNonNull(fragment.requireContext())); ((PreviewBinding) fragment.getBinding()).previewSurface.addView(playerView, 0, new ViewGroup.LayoutParams(-1, -1)); fragment.setPlayer(playerView); LandscapeChromeRootLayout landscapeRoot = (LandscapeChromeRootLayout) ((PreviewBinding) fragment.getBinding()).landscapeControls.rootView; var zoomContainer = playerView.textureViewContainer; landscapeRoot.setZoomPassthroughTarget(zoomContainer); landscapeRoot.setPreviewZoomed(new TaskRunner2(zoomContainer, (byte) 26)); landscapeRoot.setOnZoomKeep(new PreviewButtonAction(fragment, (byte) 18)); StringBuilder sb3 = new StringBuilder("landscape zoom passthrough bound zoomNull="); sb3.append(zoomContainer == null); Logger2.log(3, "PreviewFragment", sb3.toString()); } playerView.setPlayingListener(new PlayingStateListener(fragment)); playerView.setErrorListener(new ErrorStateListener(fragment)); playerView.setDataSource(liveUrl); Map finalOptions; if (webViewBridge != null && !webViewBridge.isEmpty()) { finalOptions = new LinkedHashMap(webViewBridge); } else { finalOptions = new LinkedHashMap(); if (!liveUrl.startsWith("rtmp") && !liveUrl.startsWith("rtsp")) { finalOptions.put("rtsp_transport", "tcp"); } else { finalOptions.put("rtsp_transport", "udp"); } finalOptions.put("max_delay", "500000"); finalOptions.put("skip_frame", "0"); finalOptions.put("max_cached_duration", "3000"); finalOptions.put("infbuf", "1"); finalOptions.put("start-on-prepared", "1"); finalOptions.put("max-buffer-size", "1024"); finalOptions.put("packet-skip_loop_filter", "48"); finalOptions.put("packet-buffering", "0"); finalOptions.put("analyzeduration", "1000000"); finalOptions.put("probesize", "500000"); finalOptions.put("flags", "low_delay"); finalOptions.put("fflags", "nobuffer"); finalOptions.put("stimeout", "3000000"); finalOptions.put("rw_timeout", "3000000"); finalOptions.put("framedrop", "1"); finalOptions.put("buffer_size", "8388608"); } playerView.setOption(finalOptions); playerView.start(); } else { Logger2.log(3, "PreviewFragment", "liveSession observe null（停播/作废，等待重新准备）"); } return unit;
            }
            case 15: {
        Boolean showPreviewLoading = (Boolean) p1;
                // Case 15 hides the stream-error view when the loading spinner is shown. Hiding
                // the spinner leaves the error view unchanged.
                boolean s3 = Boolean.TRUE.equals(showPreviewLoading); fragment.setRotatingLoadingVisible(s3); if (s3) ((PreviewBinding) fragment.getBinding()).previewStreamError.setVisibility(8); StringBuilder helper2 = new StringBuilder("previewLoading(UI)="); helper2.append(s3); Logger2.log(3, "PreviewFragment", helper2.toString()); return unit;
            }
            case 16: {
        // Case 16 unboxes the checkbox state directly, so a null value throws NullPointerException
        // before it reaches the view model.
        boolean noReminderChecked = (Boolean) p1; ((PreviewViewModel) fragment.getViewModel()).onNoReminderChecked(noReminderChecked); return unit;
            }
            case 17: {
        // Case 17 enables the controls only for TRUE; null and false disable them.
        boolean dialogProgress = Boolean.TRUE.equals(p1); fragment.setControlsEnabled(dialogProgress); return unit;
            }
            case 18: {
        // Case 18 treats every value except FALSE, null included, as true for the third flag. The
        // other two flags come from the view model's buttonsEnabled and sdError, and a null value
        // in either counts as false.
        boolean baseActivity = !Boolean.FALSE.equals(p1); boolean preview = Boolean.TRUE.equals(((PreviewViewModel) fragment.getViewModel()).buttonsEnabled.getValue()); Object activity = ((PreviewViewModel) fragment.getViewModel()).sdError.getValue(); fragment.updatePhotoButtons(preview, Boolean.TRUE.equals(activity), baseActivity); return unit;
            }
            case 19: {
        // Case 19 only logs the observed value. Control enablement comes from buttonsEnabled
        // alone, and null counts as disabled.
        Logger2.log(3, "PreviewFragment", "sdBlocksMediaActions=" + (Boolean) p1); fragment.setControlsEnabled(Boolean.TRUE.equals(((PreviewViewModel) fragment.getViewModel()).buttonsEnabled.getValue())); return unit;
            }
            case 20: {
        // Case 20 marks a final live-stream failure. It hides the spinner, shows the error view
        // and opens the failure dialog, and it does this only when the value is true.
        if (Boolean.TRUE.equals(p1)) { Logger2.log(6, "PreviewFragment", "\u5b9e\u51b5\u6700\u7ec8\u5931\u8d25 \u2192 \u611f\u53f9\u53f7+\u5f39\u7a97"); fragment.setRotatingLoadingVisible(false); ((PreviewBinding) fragment.getBinding()).previewStreamError.setVisibility(0); fragment.showLiveStreamFailDialog(); } return unit;
            }
            case 21: {
        // Case 21 ignores the value beyond the cast and refreshes the record buttons.
        Boolean enabled2 = (Boolean) p1; fragment.refreshRecordButtons(); return unit;
            }
            // Any kind without its own case casts to Boolean and refreshes the record buttons, the
            // same as case 21.
            default: { Boolean b = (Boolean) p1; fragment.refreshRecordButtons(); return unit; }
        }
    }
}
