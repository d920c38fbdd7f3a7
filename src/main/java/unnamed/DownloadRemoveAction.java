/*
 * Handles a download task's cancel-confirmation dialog: confirming removes the task's record and
 * continuing hands the same state to the fragment. A shared boolean holder guards against running
 * the confirmation more than once. When the boolean flag passed in is set, a pause-abandon command
 * is sent to the download service before removal. Removal shows loading and starts a coroutine in
 * the view model's scope on the IO dispatcher with the record id.
 */
package unnamed;

import android.content.Context;

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.device.download.DeviceFileDownloadService;

public final class DownloadRemoveAction extends OnDismissCallback {
    /**
     * The same holder is passed to continueAfterCancelConfirm, so both buttons see one shared
     * flag.
     */
    public final BooleanHolder2 guard;
    public final DownloadFragment fragment;
    public final boolean abandonUiDialog;
    public final DeviceDownloadTaskEntity task;

    public DownloadRemoveAction(BooleanHolder2 switchBackWhenNoPlayback, DownloadFragment downloadFragment, boolean playbackInFullScreen, DeviceDownloadTaskEntity deviceDownloadTaskEntity) {
        this.guard = switchBackWhenNoPlayback;
        this.fragment = downloadFragment;
        this.abandonUiDialog = playbackInFullScreen;
        this.task = deviceDownloadTaskEntity;
    }

    @Override
    public final void onCancelConfirmed(CommonMessageDialog commonMessageDialog) {
        String str = this.task.getRecordId();
        BooleanHolder2 booleanHolder2 = this.guard;
        // Once the guard is set, further confirmations return at once, so the removal starts only
        // once.
        if (booleanHolder2.value) {
            return;
        }
        booleanHolder2.value = true;
        DownloadFragment downloadFragment = this.fragment;
        // Clears the fragment's pending-confirmation flag before any removal work begins.
        downloadFragment.confirmPending = false;
        if (this.abandonUiDialog) {
            DeviceFileDownloadService.Companion deviceDownloadHelperCompanion = DeviceFileDownloadService.Companion;
            Context contextRequireContext = downloadFragment.requireContext();
            DownloadServiceCommands.send(contextRequireContext,
                    "com.lornenex.ucam.device.download.ABANDON_UI_DIALOG_PAUSE", "abandonUiDialogPause");
        }
        Logger2.log(3, "DownloadFragment", "cancel confirm → remove recordId=" + str);

        DownloadViewModel downloadViewModelDownloadViewModel = (DownloadViewModel) downloadFragment.getViewModel();
        downloadViewModelDownloadViewModel.showLoading("");

        kotlinx.coroutines.CoroutineScope viewModelScope = androidx.lifecycle.ViewModelKt.getViewModelScope(downloadViewModelDownloadViewModel);
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        // Removal runs on the IO dispatcher so the database and service work stays off the main
        // thread.
        CoroutineLaunchers.startCoroutineWithDefaults(viewModelScope, IoDispatcher.INSTANCE, null, new DeviceDownloadActionCoroutine(downloadViewModelDownloadViewModel, str, null), 2);
    }

    @Override
    public final void onContinueClicked(CommonMessageDialog commonMessageDialog) {
        DownloadFragment.continueAfterCancelConfirm(this.guard, this.fragment, this.abandonUiDialog, this.task, "continue_btn");
    }
}
