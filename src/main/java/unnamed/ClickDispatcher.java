/*
 * Routes a view click to one action chosen by the type byte, casting the stored target to the
 * class that branch expects. Most branches finish a screen, hide UI, or log and call one method on
 * the target. The channel-switch branch first keeps the player controls visible, then passes five
 * gates before launching an asynchronous switch to the next playlist item. The download branch
 * logs orientation state and opens a download dialog only for remote items with a non-blank id. A
 * type without its own case treats the target as another click listener, debounced per view.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lornenex.core.base.mvvm.BaseActivity;
import com.lornenex.core.web.BaseWebActivity;
import com.lornenex.ucam.feature.filemanager.filter.FileMultiDatePickerView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Click listener that forwards the click to one of several targets, chosen by {@link #type}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch; the target must be of the class that branch casts to, or the
     * click throws ClassCastException. Values without a case, such as 5, 6, 9 or 21, reach the
     * default branch.
     */
    public final byte type;
    /**
     * Object the chosen branch acts on; it is cast on each click, not at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // index is used only by branch 24, for the playlist search. found starts true and is
        // cleared only by branch 8.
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
                // finish runs only when handleBackPress returns false.
                if (baseWebActivity.handleBackPress()) {
                    return;
                }
                baseWebActivity.finish();
                return;
            case 7:
                FileDateFilterBinding environment2 = (FileDateFilterBinding) obj;
                Logger2.log(3, "FileDateFilterDialog", "clear selection");
                FileMultiDatePickerView fileMultiDatePickerView = (FileMultiDatePickerView) environment2.datePicker;
                Set set = fileMultiDatePickerView.selectedDates;
                // An empty selection is left alone: no refresh calls and no second log line, only
                // the dialog's log above.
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
                // found is cleared for a null pane so the log reports paneNull=true; edit mode
                // starts only when a pane exists.
                if (findCurrentPane == null) {
                    found = false;
                }
                LogFormatter2.logBool("shell edit click paneNull=", 3, "FileManagerShell", !found);
                if (findCurrentPane != null) {
                    findCurrentPane.enterEditFromToolbar();
                    return;
                }
                return;
            case 10:
                View view3 = (View) obj;
                // Focus is cleared from the view before the soft keyboard is hidden for it.
                view3.clearFocus();
                KeyboardUtils.hideSoftInput(view3);
                return;
            case 11:
                ((MapSwitcher) obj).hide();
                return;
            case 20:
                PreviewPhotoButtonView previewPhotoButtonView = (PreviewPhotoButtonView) obj;
                // A disabled button ignores the click. With media actions off, the listener still
                // runs but without the pulse; with them on, only the Idle visual state passes, and
                // the halo pulses before the listener runs. A null listener means nothing is
                // invoked.
                if (previewPhotoButtonView.isEnabled()) {
                    if (!previewPhotoButtonView.getMediaActionsEnabled()) {
                        previewPhotoButtonView.log("click while media disabled → onPhotoClick (toast only)");
                        Task task = previewPhotoButtonView.photoClickListener;
                        if (task != null) {
                            task.invoke();
                            return;
                        }
                        return;
                    }
                    ButtonState buttonState = previewPhotoButtonView.getVisualState();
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
                TaggedWrapper host = channelSwitchController.getHost();
                PlayerVideoViewModel playerConfig = host.getPlayerViewModel();
                PlayerVideoActivity playerVideoActivity = (PlayerVideoActivity) host.wrapped;
                // This UI step runs before any gate, so even a click rejected below keeps the
                // controls visible: landscape reports interaction to the video chrome, portrait
                // shows and refreshes the channel button and restarts its hide timer.
                if (playerConfig.landscape) {
                    host.getVideoChrome().onControlInteraction();
                } else {
                    channelSwitchController.setChannelVisible(true);
                    channelSwitchController.refreshButton();
                    channelSwitchController.scheduleHideTimer();
                }
                // Gates are checked in this order, each logging and returning: a switch in
                // progress, a seek drag, a busy download, player state 1 or 7, and a click within
                // 400 ms of the last accepted one.
                if (channelSwitchController.isSwitching()) {
                    Logger2.log(3, "VodChannelSwitch", "gate: switching");
                    return;
                } else if (playerVideoActivity.playerState.isDragging) {
                    Logger2.log(3, "VodChannelSwitch", "gate: seek dragging");
                    return;
                } else {
                    PanelInsetsHolder panelInsetsHolder = playerVideoActivity.videoDownload;
                    if (panelInsetsHolder == null) {
                        // Reading videoDownload before it is assigned makes the helper throw
                        // UninitializedPropertyAccessException, so the next line is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("videoDownload");
                        throw null;
                    } else if (panelInsetsHolder.busy) {
                        Logger2.log(3, "VodChannelSwitch", "gate: download busy");
                        return;
                    } else {
                        int playbackState = host.getVideoControls().videoPlayer.getCurrentState();
                        if (playbackState == 1 || playbackState == 7) {
                            LogFormatter2.logInt(playbackState, 3, "gate: player state=", "VodChannelSwitch");
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // Example: last accepted at 10000 ms, a click at 10300 gives 300 < 400 and
                        // is dropped without updating the time; a click at 10400 passes and stores
                        // 10400.
                        if (currentTimeMillis - channelSwitchController.getLastSeekTime() < 400) {
                            Logger2.log(3, "VodChannelSwitch", "switch click debounced");
                            return;
                        }
                        // The time is stored before the playlist lookup, so a click that ends as
                        // not in cluster or same id still starts a new 400 ms window.
                        channelSwitchController.setLastSeekTime(currentTimeMillis);
                        String currentId = host.getPlayerParams().remoteId;
                        // Position of the current item in the playlist, or -1 when absent
                        Iterator iterator = channelSwitchController.getPlaylist().iterator();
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
                        // Needs the current item found and at least two items. The next index
                        // wraps: at index 2 of 3 items, (2 + 1) % 3 = 0 picks the first item.
                        if (index >= 0 && channelSwitchController.getPlaylist().size() >= 2) {
                            List playlist = channelSwitchController.getPlaylist();
                            ClusterMember nextMember = (ClusterMember) playlist.get((index + 1) % playlist.size());
                            // A next entry carrying the current id would switch to the item
                            // already playing, so the click is dropped.
                            if (Intrinsics.areEqual(nextMember.source.id, currentId)) {
                                Logger2.log(3, "VodChannelSwitch", "switch click ignored: same id");
                                return;
                            }
                            // The switch runs as a coroutine in the activity's lifecycle scope, so
                            // this handler returns at once and the work is cancelled if that
                            // lifecycle is destroyed.
                            CoroutineLaunchers.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(playerVideoActivity), null, null, (kotlin.jvm.functions.Function2) new SwitchChannelAction(channelSwitchController, nextMember, null, (byte) 6), 3);
                            return;
                        }
                        // Reached when the current id is missing from the playlist (index -1) or
                        // the playlist has fewer than two items.
                        Logger2.log(3, "VodChannelSwitch", "switch click ignored: not in cluster");
                        channelSwitchController.refreshButton();
                        return;
                    }
                }
            case 25:
                PanelInsetsHolder panelInsetsHolder2 = (PanelInsetsHolder) obj;
                TaggedWrapper host2 = (TaggedWrapper) panelInsetsHolder2.target;
                // Control interaction is reported first, whether or not the download starts.
                host2.getVideoChrome().onControlInteraction();
                String remoteId = host2.getPlayerParams().remoteId;
                boolean shellLand = host2.getPlayerViewModel().shellLandscape;
                PlayerVideoActivity playerVideoActivity2 = (PlayerVideoActivity) host2.wrapped;
                FoldPortraitController foldPortraitController = playerVideoActivity2.foldPortraitController;
                // foldActive stays null when the activity has no fold controller, so the log
                // prints null instead of a boolean.
                Boolean foldActive = foldPortraitController != null ? Boolean.valueOf(host2.getPlayerViewModel().foldActive) : null;
                boolean landVm = host2.getPlayerViewModel().landscape;
                String message = StringFormatter.buildStrings("download click remote id=", remoteId, " foldActive=", " shellLand=", shellLand)
                        .append(foldActive).append(" landVm=").append(landVm).toString();
                host2.getClass();
                Logger2.log(3, "PlayerVideoActivity", message);
                host2.getClass();
                Logger2.log(4, "PlayerVideoActivity", "download enqueue in current orientation");
                PlayerParams params = host2.getPlayerParams();
                // Both callbacks wrap the holder and are created before the remote check, so they
                // exist even when the download is skipped.
                DownloadCallback downloadCallback = new DownloadCallback(panelInsetsHolder2, (byte) 4);
                TaggedLambda taggedLambda = new TaggedLambda((Object) panelInsetsHolder2, (byte) 14);
                // Only a remote item with a non-blank remoteId starts a download; the dialog is
                // handed to the storage permission request rather than shown here. Otherwise a
                // level 5 log records the skip.
                if (params.remote && !StringUtils.isBlank(params.remoteId)) {
                    StoragePermissionGuide.requestDownloadPermission(playerVideoActivity2, new DownloadDialog(playerVideoActivity2, params, downloadCallback, taggedLambda, (byte) 0));
                    return;
                } else {
                    Logger2.log(5, "PlayerRemoteDownload", "startRemoteDownload skip: not remote or blank id");
                    return;
                }
            case 26:
                VideoEditResolutionDialog videoEditResolutionDialog = (VideoEditResolutionDialog) obj;
                // confirmed is set before updateEstimates and dismiss run.
                videoEditResolutionDialog.setConfirmed(true);
                videoEditResolutionDialog.updateEstimates();
                // The logged export index is read after updateEstimates has run.
                Logger2.log(3, "VideoEditResolutionDialog", "resolution confirm exportIndex=" + videoEditResolutionDialog.getExportTierResult());
                videoEditResolutionDialog.dismiss();
                return;
            default:
                View.OnClickListener listener = (View.OnClickListener) obj;
                // Forwards to the wrapped listener only if DebouncingUtils accepts this view for a
                // 1000 ms window; a second click on the same view within one second is dropped.
                if (DebouncingUtils.isValid(view, 1000L)) {
                    view.getClass();
                    listener.onClick(view);
                    return;
                }
                return;
        }
    }
}
