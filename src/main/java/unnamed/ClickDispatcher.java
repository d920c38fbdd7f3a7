package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R;

import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.button.MaterialButtonGroup;
import com.lornenex.core.base.mvvm.BaseActivity;
import com.lornenex.core.web.BaseWebActivity;
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView;
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Click listener that forwards the click to one of several targets, chosen by {@link #type}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick. target must be of the class that branch casts to, or the click
     * throws ClassCastException.
     */
    public final byte type;
    public final Object target;

    public ClickDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // index is used only by branch 24, for the playlist search. found starts true and is
        // cleared only by branches 8 and 14.
        int index = 0;
        boolean found = true;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((AboutUsFragment) obj).requireActivity().finish();
                return;
            case 1:
                ((AppLanguageFragment) obj).requireActivity().finish();
                return;
            case 2:
                ((AppPermissionFragment) obj).requireActivity().finish();
                return;
            case 3:
                BaseActivity baseActivity = (BaseActivity) obj;
                int defaultValue = BaseActivity.DEFAULT_VALUE;
                baseActivity.finish();
                return;
            case 4:
                BaseWebActivity baseWebActivity = (BaseWebActivity) obj;
                int defaultFlag = BaseWebActivity.DEFAULT_FLAG;
                // When handleBackPress reports the click as handled, the activity stays open.
                if (baseWebActivity.handleBackPress()) {
                    return;
                }
                baseWebActivity.finish();
                return;
            case 5:
                SearchBarView searchBarView = (SearchBarView) obj;
                EditText editText = searchBarView.editText;
                // Without an edit field the click does nothing.
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves to the field only when the clicked view itself holds focus.
                    if (view.hasFocus()) {
                        searchBarView.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // Runs after the text is cleared, so the icon reflects the empty field.
                    searchBarView.refreshIcon();
                    return;
                }
                return;
            case 6:
                ((ListController) obj).onActionClick();
                return;
            case 7:
                Environment2 environment2 = (Environment2) obj;
                Logger2.log(3, "FileDateFilterDialog", "clear selection");
                FileMultiDatePickerView fileMultiDatePickerView = (FileMultiDatePickerView) environment2.datePicker;
                Set set = fileMultiDatePickerView.selectedDates;
                // An empty selection skips the refresh and notify calls, so listeners hear nothing
                // when nothing changed.
                if (!set.isEmpty()) {
                    set.clear();
                    fileMultiDatePickerView.updateQuickButtons();
                    fileMultiDatePickerView.updateMonthTitle();
                    fileMultiDatePickerView.notifySelectionChanged();
                    Logger2.log(3, "FileMultiDatePicker", "clearSelection");
                    return;
                }
                return;
            case 8:
                ShellHolder shellHolder = (ShellHolder) obj;
                FileListPane findCurrentPane = FileBrowserHelper.findCurrentPane(shellHolder, (FileManagerShellBinding) shellHolder.getBinding());
                // found is reused here as "pane exists", and the log prints its negation as
                // paneNull.
                if (findCurrentPane == null) {
                    found = false;
                }
                LogFormatter2.logBool("shell edit click paneNull=", 3, "FileManagerShell", !found);
                if (findCurrentPane != null) {
                    findCurrentPane.enterEditFromToolbar();
                    return;
                }
                return;
            case 9:
                GpsTraceMapEmbedView gpsTraceMapEmbedView = (GpsTraceMapEmbedView) obj;
                MapProvider mapProvider = gpsTraceMapEmbedView.provider;
                // Throws NullPointerException here if provider is null, before anything is logged.
                mapProvider.getClass();
                MapProviderInfo info = MapProviderRegistry.find(mapProvider);
                String displayName = info != null ? info.getDisplayName() : null;
                // Falls back to name() when the registry has no entry or the entry has no display
                // name.
                if (displayName == null) {
                    displayName = mapProvider.name();
                }
                StringFormat.log(3, "点击切换地图按钮 current=", displayName, "GpsTraceMapEmbed");
                MapSwitcher mapSwitcher = gpsTraceMapEmbedView.providerPopup;
                MapProvider mapProvider2 = gpsTraceMapEmbedView.provider;
                View view2 = mapSwitcher.panel;
                mapProvider2.getClass();
                Context context = mapSwitcher.context;
                int color = context.getColor(com.lornenex.ucam.feature.map.R.color.map_change_selected);
                int color2 = context.getColor(com.lornenex.ucam.feature.map.R.color.map_change_option_text);
                // Every option is recoloured: the one equal to the current provider gets the
                // selected colour, all others the plain text colour.
                for (Map.Entry entry : (Set<Map.Entry>) mapSwitcher.optionViews.entrySet()) {
                    MapProvider mapProvider3 = (MapProvider) entry.getKey();
                    ((TextView) entry.getValue()).setTextColor(mapProvider3 == mapProvider2 ? color : color2);
                }
                // A still-running animation is cancelled first so it cannot fight the fade-in
                // below.
                view2.animate().cancel();
                // 0 is View.VISIBLE. A hidden panel restarts from alpha 0, while a visible one
                // fades up from its current alpha.
                if (view2.getVisibility() != 0) {
                    view2.setAlpha(0.0f);
                    view2.setVisibility(0);
                }
                view2.bringToFront();
                // setListener(null) drops any listener an earlier animation left on this view's
                // animator.
                view2.animate().alpha(1.0f).setDuration(mapSwitcher.animDuration).setListener(null).start();
                Logger2.log(3, "MapProviderSwitch", "展开图商切换面板 current=" + mapProvider2);
                return;
            case 10:
                View view3 = (View) obj;
                // Focus is cleared before the keyboard is hidden.
                view3.clearFocus();
                KeyboardUtils.hideSoftInput(view3);
                return;
            case 11:
                ((MapSwitcher) obj).hide();
                return;
            case 12:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) obj;
                int groupState = MaterialButtonGroup.t;
                materialButtonGroup.l();
                MenuPopupHelper menuPopupHelper = (MenuPopupHelper) materialButtonGroup.n.d;
                if (!menuPopupHelper.b()) {
                    if (menuPopupHelper.f != null) {
                        menuPopupHelper.d(0, 0, false, false);
                        return;
                    } else {
                        ErrorDispatcher.throwIllegalStateMessage("MenuPopupHelper cannot be used without an anchor");
                        return;
                    }
                }
                return;
            case 13:
                ((OptionsDialog) obj).dismiss();
                return;
            case 14:
                PasswordField passwordField = (PasswordField) obj;
                TextView textView2 = passwordField.textField;
                if (textView2 != null) {
                    // The caret is saved because swapping the transformation method can move it.
                    // -1 means no selection, and then nothing is restored.
                    int selectionEnd = textView2.getSelectionEnd();
                    TextView textView3 = passwordField.textField;
                    // found ends up true only when the field is currently masked. Masked text is
                    // shown plainly, and anything else gets masked.
                    if (textView3 == null || !(textView3.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        found = false;
                    }
                    if (found) {
                        passwordField.textField.setTransformationMethod(null);
                    } else {
                        passwordField.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordField.textField.setSelection(selectionEnd);
                    }
                    passwordField.refreshIcon();
                    return;
                }
                return;
            case 15:
                PlayerControlView playerControlView = (PlayerControlView) obj;
                float[] speedValues = PlayerControlView.V0;
                playerControlView.o(!playerControlView.F0);
                return;
            case 16:
                PlayerControlView playerControlView2 = ((PlayerBinding) obj).controlView;
                PlayerControl playerControl = playerControlView2.E0;
                if (playerControl != null && playerControl.isRendererEnabled(29)) {
                    TrackSelectionParams trackParams = playerControlView2.E0.getCurrentTimeline();
                    PlayerControl playerControl2 = playerControlView2.E0;
                    String deviceInfo = AudioUtil.DEVICE_INFO;
                    // Overrides for track type 1 are removed and that type re-enabled, so its
                    // choice returns to automatic. subTexts[1] then shows the auto label.
                    playerControl2.setMediaSource(trackParams.toBuilder().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    playerControlView2.m.subTexts[1] = playerControlView2.getResources().getString(R.string.exo_track_selection_auto);
                    playerControlView2.r.dismiss();
                    return;
                }
                return;
            case 17:
                OptionViewHolder optionViewHolder = (OptionViewHolder) obj;
                PlayerControlView playerControlView3 = optionViewHolder.controlView;
                int bindingAdapterPosition = optionViewHolder.getBindingAdapterPosition();
                float[] speedValues2 = PlayerControlView.V0;
                View view4 = playerControlView3.G;
                // Any position other than 0 or 1, including RecyclerView.NO_POSITION (-1) while
                // the holder is unbound, only calls r.dismiss().
                if (bindingAdapterPosition == 0) {
                    CaptionSettings captionSettings = playerControlView3.n;
                    view4.getClass();
                    playerControlView3.d(captionSettings, view4);
                    return;
                } else if (bindingAdapterPosition == 1) {
                    PlayerBinding playerBinding = playerControlView3.p;
                    view4.getClass();
                    playerControlView3.d(playerBinding, view4);
                    return;
                } else {
                    playerControlView3.r.dismiss();
                    return;
                }
            case 18:
                PlayerControlView playerControlView4 = ((PlayerBinding) obj).controlView;
                PlayerControl playerControl3 = playerControlView4.E0;
                if (playerControl3 != null && playerControl3.isRendererEnabled(29)) {
                    // Clears track type 3 overrides and resets text language, roles and flags in
                    // one rebuilt parameter set.
                    playerControlView4.E0.setMediaSource(playerControlView4.E0.getCurrentTimeline().toBuilder().clearOverridesOfType(3).resetTextLanguage().resetTextRoles().disableTextFlags().build());
                    playerControlView4.r.dismiss();
                    return;
                }
                return;
            case 19:
                OverflowController overflowController = (OverflowController) obj;
                // The hide timer is reset on every click, even one whose id matches neither
                // button.
                overflowController.resetHideTimer();
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowController.showOverflowAnimator.start();
                    return;
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowController.hideOverflowAnimator.start();
                    return;
                } else {
                    return;
                }
            case 20:
                PreviewPhotoButtonView previewPhotoButtonView = (PreviewPhotoButtonView) obj;
                int unsetState = PreviewPhotoButtonView.UNSET;
                if (previewPhotoButtonView.isEnabled()) {
                    // With media actions disabled, the listener still runs, but without the pulse
                    // and without the Idle check.
                    if (!previewPhotoButtonView.mediaActionsEnabled) {
                        previewPhotoButtonView.log("click while media disabled → onPhotoClick (toast only)");
                        Task task = previewPhotoButtonView.photoClickListener;
                        if (task != null) {
                            task.invoke();
                            return;
                        }
                        return;
                    }
                    ButtonState buttonState = previewPhotoButtonView.visualState;
                    // Clicks are forwarded only from Idle. Any other state drops them with a log
                    // line.
                    if (buttonState != ButtonState.Idle) {
                        Logger2.log(3, "PreviewPhotoButton", "photo click ignored business state=" + buttonState);
                        return;
                    }
                    PulseAnimator.pulse(previewPhotoButtonView.haloHelper);
                    previewPhotoButtonView.log("click → pulse + onPhotoClick");
                    Task task2 = previewPhotoButtonView.photoClickListener;
                    if (task2 != null) {
                        task2.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                PreviewRecordButtonView previewRecordButtonView = (PreviewRecordButtonView) obj;
                int defaultState = PreviewRecordButtonView.DEFAULT_STATE;
                if (previewRecordButtonView.isEnabled()) {
                    // Loading does not block the click. The toggle is still forwarded and only
                    // logged.
                    if (previewRecordButtonView.loading) {
                        previewRecordButtonView.debugLog("click while loading → onToggle (VM may ignore)");
                    }
                    Task task3 = previewRecordButtonView.recordToggleListener;
                    if (task3 != null) {
                        task3.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 22:
                SetManagerFragment setManagerFragment = (SetManagerFragment) obj;
                Logger2.log(3, "SetManagerFragment", "settings back");
                setManagerFragment.requireActivity().finish();
                return;
            case 23:
                SettingDetailFragment settingDetailFragment = (SettingDetailFragment) obj;
                Logger2.log(3, "SettingDetailFragment", "setting detail back");
                settingDetailFragment.requireActivity().finish();
                return;
            case 24:
                ChannelSwitchController channelSwitchController = (ChannelSwitchController) obj;
                TaggedWrapper host = channelSwitchController.host;
                PlayerConfig playerConfig = host.getPlayerViewModel();
                PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) host.wrapped;
                // The controls or channel button are shown before any gate, so every click reveals
                // UI even when the switch is refused.
                if (playerConfig.landscape) {
                    host.getVideoChrome().showControls();
                } else {
                    channelSwitchController.channelVisible = true;
                    channelSwitchController.refreshButton();
                    channelSwitchController.scheduleHideTimer();
                }
                // Gates in order: switch in progress, seek drag, download busy, player state, then
                // debounce. The first gate that matches ends the click.
                if (channelSwitchController.isSwitching()) {
                    Logger2.log(3, "VodChannelSwitch", "gate: switching");
                    return;
                } else if (playerVideoActivity.seekTracker.dragging) {
                    Logger2.log(3, "VodChannelSwitch", "gate: seek dragging");
                    return;
                } else {
                    PanelInsetsHolder panelInsetsHolder = playerVideoActivity.videoDownload;
                    if (panelInsetsHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoDownload");
                        throw null;
                    } else if (panelInsetsHolder.busy) {
                        Logger2.log(3, "VodChannelSwitch", "gate: download busy");
                        return;
                    } else {
                        int playbackState = host.getVideoControls().videoPlayer.getCurrentState();
                        // Player states 1 and 7 block the switch.
                        if (playbackState == 1 || playbackState == 7) {
                            LogFormatter2.logInt(playbackState, 3, "gate: player state=", "VodChannelSwitch");
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // 400 ms debounce. Example: lastSeekTime 10000, a click at 10300 gives 300
                        // < 400 and is ignored, while one at 10400 passes.
                        if (currentTimeMillis - channelSwitchController.lastSeekTime < 400) {
                            Logger2.log(3, "VodChannelSwitch", "switch click debounced");
                            return;
                        }
                        // The time is stored before the playlist checks, so a click refused below
                        // still restarts the 400 ms window.
                        channelSwitchController.lastSeekTime = currentTimeMillis;
                        String currentId = host.getPlayerParams().remoteId;
                        // Position of the current item in the playlist, or -1 when absent
                        Iterator iterator = channelSwitchController.playlist.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(((ClusterMember) iterator.next()).source.id, currentId)) {
                                break;
                            }
                            index++;
                        }
                        // Needs the current item in the playlist and at least two entries. The
                        // next index wraps: index 2 of size 3 gives 0.
                        if (index >= 0 && channelSwitchController.playlist.size() >= 2) {
                            List playlist = channelSwitchController.playlist;
                            ClusterMember nextMember = (ClusterMember) playlist.get((index + 1) % playlist.size());
                            // A following entry with the same id as the current one is not
                            // switched to.
                            if (Intrinsics.areEqual(nextMember.source.id, currentId)) {
                                Logger2.log(3, "VodChannelSwitch", "switch click ignored: same id");
                                return;
                            }
                            CoroutineLauncher.launch(LifecycleScopes.of(playerVideoActivity), null, null, new TaggedSuspendLambda(channelSwitchController, nextMember, null, (byte) 6), 3);
                            return;
                        }
                        Logger2.log(3, "VodChannelSwitch", "switch click ignored: not in cluster");
                        // The button is refreshed when the current item is not in the playlist.
                        channelSwitchController.refreshButton();
                        return;
                    }
                }
            case 25:
                PanelInsetsHolder panelInsetsHolder2 = (PanelInsetsHolder) obj;
                TaggedWrapper host2 = (TaggedWrapper) panelInsetsHolder2.target;
                // Controls are shown and state is logged before the remote check, so a skipped
                // download still does both.
                host2.getVideoChrome().showControls();
                String remoteId = host2.getPlayerParams().remoteId;
                boolean shellLand = host2.getPlayerViewModel().shellLandscape;
                PlayerVideoActivity playerVideoActivity2 = (PlayerVideoActivity) host2.wrapped;
                FoldPortraitController foldPortraitController = playerVideoActivity2.foldController;
                Boolean foldActive = foldPortraitController != null ? Boolean.valueOf(foldPortraitController.active) : null;
                boolean landVm = host2.getPlayerViewModel().landscape;
                String message = StringConcat.start("download click remote id=", remoteId, " foldActive=", " shellLand=", shellLand)
                        .append(foldActive).append(" landVm=").append(landVm).toString();
                host2.getClass();
                Logger2.log(3, "PlayerVideoActivity", message);
                host2.getClass();
                Logger2.log(4, "PlayerVideoActivity", "download enqueue in current orientation");
                PlayerParams params = host2.getPlayerParams();
                DownloadCallback downloadCallback = new DownloadCallback(panelInsetsHolder2, (byte) 4);
                TaggedLambda taggedLambda = new TaggedLambda((Object) panelInsetsHolder2, (byte) 14);
                // The dialog opens only for remote playback with a non-blank id. Otherwise only a
                // warning (level 5) is logged.
                if (params.remote && !StringUtils.isBlank(params.remoteId)) {
                    DeviceRuntime.runGuarded(playerVideoActivity2, new DownloadDialog(playerVideoActivity2, params, downloadCallback, taggedLambda, (byte) 0));
                    return;
                } else {
                    Logger2.log(5, "PlayerRemoteDownload", "startRemoteDownload skip: not remote or blank id");
                    return;
                }
            case 26:
                VideoEditResolutionDialog videoEditResolutionDialog = (VideoEditResolutionDialog) obj;
                // confirmed is set before updateEstimates and closeDialog run.
                videoEditResolutionDialog.confirmed = true;
                videoEditResolutionDialog.updateEstimates();
                Logger2.log(3, "VideoEditResolutionDialog", "resolution confirm exportIndex=" + videoEditResolutionDialog.tierIndex);
                videoEditResolutionDialog.closeDialog();
                return;
            default:
                View.OnClickListener listener = (View.OnClickListener) obj;
                // DebouncingUtils.isValid rejects a second click on the same view within 1000 ms.
                if (DebouncingUtils.isValid(view, 1000L)) {
                    view.getClass();
                    listener.onClick(view);
                    return;
                }
                return;
        }
    }
}
