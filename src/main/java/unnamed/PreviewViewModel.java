/*
 * Bridges dashcam callbacks and preview-page actions to observable UI state. Callbacks write into
 * the LivePreviewState held as controller.secondary, and publishState copies those fields into the
 * MainThreadMutableValue holders the page observes. Page actions must pass the buttonsEnabled gate
 * and a shared click lock before starting work through LivePreviewCoroutine.launch with an integer
 * code. Three jobs, for live preparation, playback recovery and the landscape controls timer, are
 * cancelled and replaced by lifecycle, failure and landscape handling. Many public fields are
 * second names for the same holder, so a write under one name is seen under all of them.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lornenex.ucam.device.download.DeviceFileDownloadService;
import com.lornenex.ucam.ui.R;

/**
 * 实时预览 ViewModel：承接行车记录仪回调，驱动预览页的按钮、录像、SD 卡、横屏与导航状态。
 */
public final class PreviewViewModel extends BaseViewModel {
    public final String logTag = "PreviewVM";
    public final String pageName = "preview_page";
    /**
     * Playback recovery job from onPlaybackFail; the previous one is cancelled before a new
     * launch, and the field is cleared on page hide and on terminal failure.
     */
    public kotlinx.coroutines.Job playbackJob;
    /**
     * Live preparation job; while it is still active, ensureLivePrepared launches nothing new.
     */
    public kotlinx.coroutines.Job liveJob;
    /**
     * Landscape controls timer, replaced on every showLandscapeControl call and cancelled when
     * leaving landscape or hiding the page.
     */
    public kotlinx.coroutines.Job landscapeJob;
    /**
     * Destination saved by requestExit; consumePendingNavigation turns "settings" or "files" into
     * a request and then clears it.
     */
    public String pendingTarget;
    /**
     * Its secondary object is cast to LivePreviewState everywhere and is the single source the
     * published holders are copied from.
     */
    public final LivePreviewController controller = new LivePreviewController((byte) 5);
    public final MainThreadMutableValue<Object> mutableLiveSession = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Object> liveSession = mutableLiveSession;
    /**
     * Reset to 0 by onPageShow and compared with the limit of 3 in onPlaybackFail.
     */
    public int recoverAttempts;
    /**
     * True between onPageShow and onPageHide; recovery and live preparation do nothing while it is
     * false.
     */
    public boolean pageVisible;
    public boolean unusedFlag;
    /**
     * Holds the end of the click lock, not the click time: a click at 10 000 ms with a 400 ms lock
     * stores 10 400.
     */
    public long lastClickTime;
    /**
     * Terminal stream failure flag: once true, playback failures and live preparation are skipped
     * and handleBack consumes back presses.
     */
    public final MainThreadMutableValue<Boolean> mutableTerminalFailed = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> terminalFailed = mutableTerminalFailed;
    public final MainThreadMutableValue<Boolean> mutablePreviewLoading = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> previewLoading = mutablePreviewLoading;
    /**
     * Starts false, so every gated action is ignored until something enables the buttons.
     */
    public final MainThreadMutableValue<Boolean> mutableButtonsEnabled = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> buttonsEnabled = mutableButtonsEnabled;
    public final MainThreadMutableValue<Boolean> mutableRecording = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> recording = mutableRecording;
    public final MainThreadMutableValue<Boolean> mutableRecordLoading = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> recordLoading = mutableRecordLoading;
    /**
     * Set true by the first publishState after it was cleared by clearLiveSession or
     * markPreviewLoading("prepareLive").
     */
    public final MainThreadMutableValue<Boolean> mutableStatusBarReady = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> statusBarReady = mutableStatusBarReady;
    public final MainThreadMutableValue<Boolean> mutableSoundEnabled = new MainThreadMutableValue<>(true);
    public final MainThreadMutableValue<Boolean> soundEnabled = mutableSoundEnabled;
    public final MainThreadMutableValue<Boolean> mutableGuidesVisible = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> guidesVisible = mutableGuidesVisible;
    public final MainThreadMutableValue<String> mutableStatusText = new MainThreadMutableValue<>("");
    public final MainThreadMutableValue<String> statusText = mutableStatusText;
    public final MainThreadMutableValue<Integer> mutableSdState = new MainThreadMutableValue<>(0);
    public final MainThreadMutableValue<Integer> sdState = mutableSdState;
    public final MainThreadMutableValue<Boolean> mutableSdError = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> sdError = mutableSdError;
    public final MainThreadMutableValue<Boolean> mutablePhotoCaptureAllowed = new MainThreadMutableValue<>(true);
    public final MainThreadMutableValue<Boolean> photoCaptureAllowed = mutablePhotoCaptureAllowed;
    public final MainThreadMutableValue<Boolean> mutableLandscape = new MainThreadMutableValue<>(false);
    public final MainThreadMutableValue<Boolean> landscape = mutableLandscape;
    public final MainThreadMutableValue<Boolean> mutableLandscapeControlVisible = new MainThreadMutableValue<>(true);
    public final MainThreadMutableValue<Boolean> landscapeControlVisible = mutableLandscapeControlVisible;
    /**
     * Holds a string resource id; checkSdCard writes null before each id.
     */
    public final MainThreadMutableValue<Integer> mutableToastMessage = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Integer> toastMessage = mutableToastMessage;
    public final MainThreadMutableValue<Boolean> mutableNavigateSettings = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> navigateSettings = mutableNavigateSettings;
    public final MainThreadMutableValue<Boolean> mutableNavigateFiles = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> navigateFiles = mutableNavigateFiles;
    public final MainThreadMutableValue<Boolean> mutableSwitchCameraHint = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> switchCameraHint = mutableSwitchCameraHint;
    public final MainThreadMutableValue<Boolean> mutableSettingsRequest = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> settingsRequest = mutableSettingsRequest;
    public final MainThreadMutableValue<Boolean> mutableFilesRequest = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> filesRequest = mutableFilesRequest;
    /**
     * Raised by requestExit when the user leaves while recording with the reminder preference on.
     */
    public final MainThreadMutableValue<Boolean> mutableRecordConfirm = new MainThreadMutableValue<>();
    public final MainThreadMutableValue<Boolean> recordConfirm = mutableRecordConfirm;
    // Names the preview fragment and its coroutines read the same values under.
    public final LivePreviewController sessionState = controller;
    public final LivePreviewController mediaSession = controller;
    public final MainThreadMutableValue<Object> playerSource = mutableLiveSession;
    public final MainThreadMutableValue<Boolean> sessionActive = mutableButtonsEnabled;
    public final MainThreadMutableValue<Boolean> streamReady = mutableStatusBarReady;
    public final MainThreadMutableValue<Boolean> loadingVisible = mutablePreviewLoading;
    public final MainThreadMutableValue<Boolean> micEnabled = mutableSoundEnabled;
    public final MainThreadMutableValue<Boolean> guidesPreferred = mutableGuidesVisible;
    /**
     * Shares the buttons holder, so the guides button is clickable exactly when the other actions
     * are.
     */
    public final MainThreadMutableValue<Boolean> guidesClickable = mutableButtonsEnabled;
    public final MainThreadMutableValue<String> resolutionText = mutableStatusText;
    public final MainThreadMutableValue<Boolean> photoAllowed = mutablePhotoCaptureAllowed;
    public final MainThreadMutableValue<Boolean> sdBlocked = mutableSdError;
    public final MainThreadMutableValue<Boolean> landscapeUi = mutableLandscape;
    public final MainThreadMutableValue<Boolean> landscapeMode = mutableLandscape;
    public final MainThreadMutableValue<Boolean> isLandscape = mutableLandscape;
    public final MainThreadMutableValue<Boolean> landscapeChromeVisible = mutableLandscapeControlVisible;
    public final MainThreadMutableValue<Boolean> landscapeControlsVisible = mutableLandscapeControlVisible;
    public final MainThreadMutableValue<Integer> toastEvent = mutableToastMessage;
    public final MainThreadMutableValue<Boolean> liveStreamFailEvent = mutableTerminalFailed;
    public final MainThreadMutableValue<Boolean> streamError = mutableTerminalFailed;
    public final MainThreadMutableValue<Boolean> cameraSwitchEvent = mutableSwitchCameraHint;
    /** Photo result: TRUE saved, FALSE failed; cleared after the page handled it. */
    public final MainThreadMutableValue<Boolean> takePictureResult = new MainThreadMutableValue<>();
    /**
     * These three names all point at takePictureResult.
     */
    public final MainThreadMutableValue<Boolean> flashEvent = takePictureResult;
    public final MainThreadMutableValue<Boolean> photoVisualState = takePictureResult;
    public final MainThreadMutableValue<Boolean> albumBadgeVisible = takePictureResult;
    public boolean takingPicture;

    public PreviewViewModel(Application application) {
        super(application);
    }

    /** 一次性导航（settings / files）；录像中且开启提醒时先请求确认。 */
    public final void requestExit(final String target) {
        // Stored before branching so that, once the page confirms, consumePendingNavigation can
        // still find the destination.
        this.pendingTarget = target;
        // The default of true means the confirmation is shown unless onNoReminderChecked stored
        // false.
        final boolean reminder = CoreHelper.getPreferenceBool(4, "record_switch_key_ucam", true);
        if (((LivePreviewState) this.controller.secondary).recording && reminder) {
            Logger2.debug(target+": 录像中需确认", logTag);
            mutableRecordConfirm.setValue(true);
        } else {
            Logger2.debug(target+": 直接打开", logTag);
            consumePendingNavigation();
        }
    }

    @Override
    public final String getPageName() {
        return this.pageName;
    }

    @Override
    public final String getLogTag() {
        return this.logTag;
    }

    /**
     * Returns true when the back press was consumed. The terminal failure check comes first, so in
     * landscape with a terminal failure the page stays in landscape and back is still swallowed.
     * Otherwise landscape is left, and in portrait false lets normal back handling run.
     */
    public final boolean handleBack() {
        if (java.util.Objects.equals(mutableTerminalFailed.getValue(), Boolean.TRUE)) {
            Logger2.debug("back intercepted：拉流终态须点我已重启", logTag);
            return true;
        }
        if (java.util.Objects.equals(mutableLandscape.getValue(), Boolean.TRUE)) {
            Logger2.debug("back in landscape → exit landscape", logTag);
            setLandscape(false);
            return true;
        }
        return false;
    }

    /**
     * Single-camera devices only get the hint, without touching the click lock; otherwise a 400 ms
     * lock guards the launch.
     */
    public final void switchCamera() {
        if (!isActionAllowed("switchCamera")) return;
        if (!((LivePreviewState) this.controller.secondary).switchable) {
            Logger2.debug("单摄，无法切镜", logTag);
            mutableSwitchCameraHint.setValue(true);
        } else if (isClickAllowed(400)) {
            Logger2.debug("switchCamera click", logTag);
            LivePreviewCoroutine.launch(this, 26);
        }
    }

    /**
     * Flips guidesVisible in the state, saves the new value under guide_switch_key_ucam and
     * republishes; no click lock applies.
     */
    public final void toggleGuides() {
        if (!isActionAllowed("guides")) return;
        ((LivePreviewState) this.controller.secondary).guidesVisible ^= true;
        final boolean show = ((LivePreviewState) this.controller.secondary).guidesVisible;
        AppPreferences.of("app_preferences").encode("guide_switch_key_ucam", show);
        Logger2.log(3, "LivePreviewData", "setReferenceLineVisible show=" + ((LivePreviewState) this.controller.secondary).guidesVisible);
        publishState();
        Logger2.debug("guides click show=" + ((LivePreviewState) this.controller.secondary).guidesVisible, logTag);
    }

    /** 勾选"不再提醒"时关闭录像中离开的确认。 */
    public final void onNoReminderChecked(final boolean checked) {
        // Stored inverted: checked=true writes false, which requestExit then reads in place of its
        // default of true.
        final boolean store = !checked;
        AppPreferences.of("app_preferences").encode("record_switch_key_ucam", store);
        Logger2.debug("exitPreview noReminder checked=" + checked + " store=" + store, logTag);
    }

    /** 拉流失败：页可见时最多重试 3 次，超过上限进入终态。 */
    public final void onPlaybackFail() {
        // A terminal failure only hides the loader; no recovery is attempted.
        if (java.util.Objects.equals(mutableTerminalFailed.getValue(), Boolean.TRUE)) {
            Logger2.debug("playbackFail skip：已终态", logTag);
            setPreviewLoading("playbackFailTerminal", false);
            return;
        }
        // Hides the loader and leaves the buttons disabled.
        setPreviewLoading("playbackFail", false);
        // Cancelled first so a new recovery never runs beside an old one.
        if (this.playbackJob != null) playbackJob.cancel(null);
        // A hidden page does not retry; onPageShow later resets the counter and starts live
        // preparation again.
        if (!this.pageVisible) {
            Logger2.debug("playbackFail recover skip：页不可见", logTag);
            return;
        }
        final int attempts = this.recoverAttempts;
        // With recoverAttempts at 3 or more, for example 3, the stream goes terminal instead of
        // launching another recovery.
        if (attempts >= 3) {
            Logger2.warn("playbackFail recover 已达上限 attempts=" + attempts + "/3", logTag);
            failLiveStream("recoverExhausted");
            return;
        }
        this.playbackJob = LivePreviewCoroutine.launch(this, 7);
    }

    /**
     * Stopping an active recording skips the SD gate unless stopNeedsSdCheck is set, while
     * starting must pass checkSdCard(false), so a full card blocks it. For example, recording with
     * sdState 2 and stopNeedsSdCheck false still goes on to stop. Clicks during record loading are
     * dropped, and then a 1500 ms lock applies.
     */
    public final void toggleRecord() {
        if (!isActionAllowed("record")) return;
        if (java.util.Objects.equals(mutableRecording.getValue(), Boolean.TRUE) && !((LivePreviewState) this.controller.secondary).stopNeedsSdCheck) {
            Logger2.debug("record stop skip sd gate", logTag);
        } else if (!checkSdCard(false)) {
            return;
        }
        if (java.util.Objects.equals(mutableRecordLoading.getValue(), Boolean.TRUE)) {
            Logger2.debug("record loading，忽略点击", logTag);
            return;
        }
        if (isClickAllowed(1500L)) {
            Logger2.debug("record click → wantStart=" + !java.util.Objects.equals(mutableRecording.getValue(), Boolean.TRUE) + " currentRecording=" + mutableRecording.getValue(), logTag);
            LivePreviewCoroutine.launch(this, 3);
        }
    }

    /**
     * Returns false and posts a toast when the card blocks the action. sdState 1 means full and
     * blocks unless allowFull is true; 2 to 5 always block with sd_card_abnormal; 0 and any other
     * value pass. For example, sdState 1 with allowFull false posts sd_storage_full and returns
     * false.
     */
    public final boolean checkSdCard(final boolean allowFull) {
        final int sdState = ((LivePreviewState) this.controller.secondary).sdState;
        if (sdState != 1) {
            if (sdState == 2 || sdState == 3 || sdState == 4 || sdState == 5) {
                Logger2.debug("checkSd block ERROR/REMOVE/NOT_INSERT state="+sdState, logTag);
                final int resId = R.string.sd_card_abnormal;
                // The null write comes first so the holder passes through a different value even
                // when the same toast repeats.
                mutableToastMessage.setValue(null);
                mutableToastMessage.setValue(resId);
                return false;
            }
        } else if (allowFull) {
            Logger2.debug("checkSd FULL ignored (allow navigate)", logTag);
        } else {
            Logger2.debug("checkSd block FULL", logTag);
            final int resId = R.string.sd_storage_full;
            mutableToastMessage.setValue(null);
            mutableToastMessage.setValue(resId);
            return false;
        }
        return true;
    }

    /**
     * Compares with Boolean.TRUE, so a null or false buttons value both block the action and log
     * its name.
     */
    public final boolean isActionAllowed(final String action) {
        if (java.util.Objects.equals(mutableButtonsEnabled.getValue(), Boolean.TRUE)) return true;
        Logger2.debug("buttons disabled，忽略 "+action, logTag);
        return false;
    }

    /**
     * Guarded by a 500 ms click lock; the log shows the opposite of the current audio state as the
     * requested one.
     */
    public final void toggleSound() {
        if (!isActionAllowed("mic")) return;
        if (!isClickAllowed(500L)) return;
        Logger2.debug("sound click → enable=" + !((LivePreviewState) this.controller.secondary).audioEnabled, logTag);
        LivePreviewCoroutine.launch(this, 4);
    }

    /**
     * Does nothing in portrait. In landscape it shows the controls and cancels and relaunches
     * landscapeJob, so repeated calls restart the timer. The log line appears only when the
     * controls were hidden before.
     */
    public final void showLandscapeControl() {
        if (!java.util.Objects.equals(mutableLandscape.getValue(), Boolean.TRUE)) {
            return;
        }
        final boolean wasVisible = java.util.Objects.equals(mutableLandscapeControlVisible.getValue(), Boolean.TRUE);
        mutableLandscapeControlVisible.setValue(true);
        if (this.landscapeJob != null) landscapeJob.cancel(null);
        this.landscapeJob = LivePreviewCoroutine.launch(this, 6);
        if (!wasVisible) {
            Logger2.debug("showLandscapeControl wasHidden → visible + timer", logTag);
        }
    }

    /**
     * Same lock as isClickAllowed, sharing lastClickTime with every other action.
     */
    public final boolean throttle(final long lockMillis) {
        return isClickAllowed(lockMillis);
    }

    /**
     * Short-circuits, so with the buttons disabled no SD check runs and no toast is posted.
     */
    public final boolean checkSessionReady(final boolean allowFull) {
        return java.util.Objects.equals(mutableButtonsEnabled.getValue(), Boolean.TRUE) && checkSdCard(allowFull);
    }

    public final void restartControlsHideTimer() {
        showLandscapeControl();
    }

    /**
     * Returns whether the landscape state actually changed.
     */
    public final boolean onConfigLandscape(final boolean landscape) {
        return alignLandscape(landscape);
    }

    /**
     * Only the inactive case does anything, hiding the loader and disabling the buttons;
     * active=true is a no-op.
     */
    public final void setPlaybackActive(final String reason, final boolean active) {
        if (!active) setPreviewLoading(reason, false);
    }

    /** 点击节流：锁定期内的点击被忽略，通过后锁定 {@code lockMillis} 毫秒。 */
    public final boolean isClickAllowed(final long lockMillis) {
        // One lock covers all actions. With lastClickTime 0, a click at 1 000 with a 400 ms lock
        // passes and stores 1 400. A click at 1 200 is refused without extending the lock, and one
        // at exactly 1 400 passes.
        final long now = System.currentTimeMillis();
        if (now < this.lastClickTime) {
            Logger2.debug("button locked", logTag);
            return false;
        }
        this.lastClickTime = now + lockMillis;
        return true;
    }

    /**
     * Runs resetSdBlockState first, so an SD error forces recording and loading off before they
     * are copied out.
     */
    public final void publishState() {
        resetSdBlockState("publish");
        mutableRecording.setValue(((LivePreviewState) this.controller.secondary).recording);
        mutableRecordLoading.setValue(((LivePreviewState) this.controller.secondary).loading);
        mutableSoundEnabled.setValue(((LivePreviewState) this.controller.secondary).audioEnabled);
        mutableGuidesVisible.setValue(((LivePreviewState) this.controller.secondary).guidesVisible);
        mutableStatusText.setValue(((LivePreviewState) this.controller.secondary).statusText);
        final int sdState = ((LivePreviewState) this.controller.secondary).sdState;
        mutableSdState.setValue(sdState);
        // sdError is true only for the error codes 2 to 5; full (1) is not an error here.
        mutableSdError.setValue(sdState == 2 || sdState == 3 || sdState == 4 || sdState == 5);
        mutablePhotoCaptureAllowed.setValue(((LivePreviewState) this.controller.secondary).photoCaptureAllowed);
        // Set only on the first publish after it was cleared, so this log fires once per clearing.
        if (!java.util.Objects.equals(mutableStatusBarReady.getValue(), Boolean.TRUE)) {
            mutableStatusBarReady.setValue(true);
            Logger2.debug("statusBarReady=true recording=" + mutableRecording.getValue(), logTag);
        }
    }

    /**
     * Re-entering landscape while already in it only restarts the controls timer. Leaving
     * landscape cancels the timer and leaves the controls visible, so the next entry starts with
     * them shown.
     */
    public final void setLandscape(final boolean landscape) {
        if (java.util.Objects.equals(mutableLandscape.getValue(), landscape)) {
            if (landscape) {
                this.showLandscapeControl();
            }
            return;
        }
        mutableLandscape.setValue(landscape);
        if (landscape) {
            this.showLandscapeControl();
        } else {
            if (this.landscapeJob != null) landscapeJob.cancel(null);
            this.landscapeJob = null;
            mutableLandscapeControlVisible.setValue(true);
        }
        Logger2.debug("setLandscape landscape=" + landscape, logTag);
    }

    /**
     * Writes both the state and its holder directly instead of going through publishState.
     */
    @Override
    public final void onDashcamPhotoCaptureAllowed(final boolean allowed) {
        Logger2.debug("onDashcamPhotoCaptureAllowed allowed=" + allowed, logTag);
        ((LivePreviewState) this.controller.secondary).photoCaptureAllowed = allowed;
        mutablePhotoCaptureAllowed.setValue(allowed);
    }

    /**
     * Cancels live preparation, disables the buttons and drops the live session before the base
     * class handles the disconnect.
     */
    @Override
    public final void onDisconnected() {
        Logger2.debug("预览收到断连，走统一收口", logTag);
        if (this.liveJob != null) liveJob.cancel(null);
        setPreviewLoading("disconnect", false);
        clearLiveSession();
        super.onDisconnected();
    }

    /** 记录仪 SD 卡状态码映射为本地 sdState。 */
    @Override
    public final void onDashcamSdcardState(final String state) {
        // Mapping: "9" to 0, "10" to 3, "-7" to 1 (full) and "-8" to 5; any other code leaves
        // sdState unchanged. For example, "10" while recording gives sdState 3 and forces
        // recording and loading off, so the page sees idle with sdError true.
        Logger2.debug("onDashcamSdcardState state=".concat(state), logTag);
        switch (state) {
            case "9":
                ((LivePreviewState) this.controller.secondary).sdState = 0;
                break;
            case "10":
                ((LivePreviewState) this.controller.secondary).sdState = 3;
                break;
            case "-7":
                ((LivePreviewState) this.controller.secondary).sdState = 1;
                break;
            case "-8":
                ((LivePreviewState) this.controller.secondary).sdState = 5;
                break;
            default:
                break;
        }
        resetSdBlockState("socket:".concat(state));
        publishState();
    }

    @Override
    public final void onDashcamAudioState(final boolean enable) {
        Logger2.debug("onDashcamAudioState enable=" + enable + " local=" + ((LivePreviewState) this.controller.secondary).audioEnabled, logTag);
        ((LivePreviewState) this.controller.secondary).audioEnabled = enable;
        publishState();
    }

    @Override
    public final void onDashcamRecordState(final boolean start, final boolean emergency) {
        Logger2.debug("onDashcamRecordState start=" + start + " emergency=" + emergency, logTag);
        ((LivePreviewState) this.controller.secondary).recording = start;
        ((LivePreviewState) this.controller.secondary).loading = false;
        publishState();
    }

    /**
     * The page is first marked hidden and put back in portrait; then both jobs are cancelled and
     * the session is cleared, so returning must prepare the live stream again. The download
     * service is told to resume only when it is already running, through an explicit intent with
     * the RESUME_AFTER_PREVIEW action.
     */
    @Override
    public final void onPageHide() {
        Logger2.debug("onPageHide：卸 Socket 监听 + 恢复下载（不断连 / 不停心跳 / 不停 FGS）", logTag);
        this.pageVisible = false;
        if (this.landscapeJob != null) landscapeJob.cancel(null);
        this.landscapeJob = null;
        mutableLandscapeControlVisible.setValue(true);
        if (java.util.Objects.equals(mutableLandscape.getValue(), Boolean.TRUE)) {
            setLandscape(false);
        }
        if (this.playbackJob != null) playbackJob.cancel(null);
        this.playbackJob = null;
        if (this.liveJob != null) liveJob.cancel(null);
        clearLiveSession();
        final Context context = this.application;
        if (!DeviceFileDownloadService.getRunning()) {
            Logger2.log(3, "DeviceDlPreviewGate", "离开预览：下载服务未运行，不 startService");
        } else {
            Logger2.log(3, "DeviceDlPreviewGate", "离开预览：下载服务在跑，发送恢复");
            final Context applicationContext = context.getApplicationContext();
            if (!DeviceFileDownloadService.getRunning()) {
                Logger2.log(3, "DeviceFileDlSvc", "resumeAfterPreview：服务未运行，不 startService");
            } else {
                Logger2.log(3, "DeviceFileDlSvc", "resumeAfterPreview：服务在跑，发送恢复");
                final Context appContext = applicationContext.getApplicationContext();
                final Intent intent = new Intent(appContext, DeviceFileDownloadService.class);
                intent.setAction("com.lornenex.ucam.device.download.RESUME_AFTER_PREVIEW");
                appContext.startService(intent);
            }
        }
        Logger2.debug("onPageHide：已作废 liveSession 并恢复下载，返回将重新准备实况", logTag);
        super.onPageHide();
    }

    /**
     * Marks the page visible and resets the recovery counter before the base class runs, then
     * forces portrait and launches coroutine code 2.
     */
    @Override
    public final void onPageShow() {
        Logger2.debug("onPageShow：注册 Socket + 暂停下载 + 触发实况准备", logTag);
        this.pageVisible = true;
        this.recoverAttempts = 0;
        super.onPageShow();
        if (java.util.Objects.equals(mutableLandscape.getValue(), Boolean.TRUE)) {
            setLandscape(false);
        }
        LivePreviewCoroutine.launch(this, 2);
    }

    /**
     * Treats a null landscape value as portrait; only an actual change calls setLandscape and
     * returns true.
     */
    public final boolean alignLandscape(final boolean landscape) {
        final boolean current = java.util.Objects.equals(mutableLandscape.getValue(), Boolean.TRUE);
        if (current == landscape) {
            Logger2.debug("alignLandscape skip same landscape=" + landscape, logTag);
            return false;
        }
        Logger2.debug("alignLandscape " + current + " → " + landscape, logTag);
        setLandscape(landscape);
        return true;
    }

    /**
     * Three guards must pass: the page is visible, there is no terminal failure and no liveJob is
     * active; a finished or cancelled job is replaced.
     */
    public final void ensureLivePrepared() {
        if (!this.pageVisible) {
            Logger2.debug("ensureLivePrepared skip：页不可见", logTag);
            return;
        }
        if (java.util.Objects.equals(mutableTerminalFailed.getValue(), Boolean.TRUE)) {
            Logger2.debug("ensureLivePrepared skip：已终态", logTag);
            return;
        }
        if (this.liveJob != null && liveJob.isActive()) {
            Logger2.debug("ensureLivePrepared skip：进行中", logTag);
            return;
        }
        this.liveJob = LivePreviewCoroutine.launch(this, 0);
    }

    /**
     * Clearing statusBarReady lets the next publishState mark it ready again.
     */
    public final void clearLiveSession() {
        Logger2.debug("clearLiveSession", logTag);
        mutableLiveSession.setValue(null);
        mutableStatusBarReady.setValue(false);
    }

    /**
     * Any other target, including null, raises nothing, and the target is cleared in every case.
     */
    public final void consumePendingNavigation() {
        final String target = this.pendingTarget;
        if (java.util.Objects.equals(target, "settings")) {
            mutableSettingsRequest.setValue(true);
        } else if (java.util.Objects.equals(target, "files")) {
            mutableFilesRequest.setValue(true);
        }
        this.pendingTarget = null;
    }

    /**
     * Shows the loader and disables actions; only the reason "prepareLive" also hides the status
     * bar. reason must be non-null, since equals is called on it.
     */
    public final void markPreviewLoading(final String reason) {
        mutablePreviewLoading.setValue(true);
        mutableButtonsEnabled.setValue(false);
        if (reason.equals("prepareLive")) {
            mutableStatusBarReady.setValue(false);
        }
        Logger2.debug("previewLoading=true buttonsEnabled=false statusBarReady=" + mutableStatusBarReady.getValue() + " reason=" + reason, logTag);
    }

    /** SD 卡异常时强制把录像 / 录像加载状态置回空闲。 */
    public final void resetSdBlockState(final String reason) {
        // The full state (1) and normal states leave recording untouched. For example, sdState 4
        // with recording true sets recording and loading to false and logs; if both were already
        // false, nothing is logged.
        final int sdState = ((LivePreviewState) this.controller.secondary).sdState;
        if (sdState == 2 || sdState == 3 || sdState == 4 || sdState == 5) {
            final boolean recordingWas = ((LivePreviewState) this.controller.secondary).recording;
            final boolean loadingWas = ((LivePreviewState) this.controller.secondary).loading;
            if (!recordingWas && !loadingWas) return;
            ((LivePreviewState) this.controller.secondary).recording = false;
            ((LivePreviewState) this.controller.secondary).loading = false;
            Logger2.debug("sd block → force idle REC recordingWas=" + recordingWas + " loadingWas=" + loadingWas + " sd=" + sdState + " reason=" + reason, logTag);
        }
    }

    /**
     * Cancels both jobs and disables the buttons on every call, but raises the terminal flag only
     * once; later calls just log the reason.
     */
    public final void failLiveStream(final String reason) {
        if (this.playbackJob != null) playbackJob.cancel(null);
        this.playbackJob = null;
        if (this.liveJob != null) liveJob.cancel(null);
        setPreviewLoading("terminal:"+reason, false);
        if (java.util.Objects.equals(mutableTerminalFailed.getValue(), Boolean.TRUE)) {
            Logger2.debug("liveStreamTerminalFail already true skip reason="+reason, logTag);
        } else {
            Logger2.warn("liveStreamTerminalFail reason="+reason, logTag);
            mutableTerminalFailed.setValue(true);
        }
    }

    /**
     * Always hides the loader; the flag only sets buttonsEnabled, and every caller in this class
     * passes false.
     */
    public final void setPreviewLoading(final String reason, final boolean buttonsEnabled) {
        mutablePreviewLoading.setValue(false);
        mutableButtonsEnabled.setValue(buttonsEnabled);
        Logger2.debug("previewLoading=false buttonsEnabled="+buttonsEnabled+" reason="+reason, logTag);
    }
}
