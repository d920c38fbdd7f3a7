/*
 * Turns download-screen callbacks into actions on one DownloadFragment. The mode byte given to the
 * constructor picks which branch of map runs, for the life of the instance. Mode 0 opens the
 * cancel confirmation dialog. Modes 1 to 3 refresh the list, the row images and the total label.
 * Modes 4 to 7 start view-model coroutines for a record id, and any other mode opens a completed
 * file. Branches share the fragment's confirmPending flag, listAdapter, binding and view model, so
 * modes 1 and 2 need listAdapter to be initialised first.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter4.BaseDifferAdapter;
import com.lornenex.core.dialog.commonmessage.CommonMessageBean;
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.ui.R;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Handles download list events chosen by mode. Every branch returns kotlin.Unit.INSTANCE.
 */
public final class DownloadTaskAction implements Mapper {

    /**
     * Fixed in the constructor. map casts obj to the type this value expects, so pairing a mode
     * with the wrong argument type fails with a ClassCastException.
     */
    public final byte mode;
    public final DownloadFragment fragment;

    public DownloadTaskAction(DownloadFragment downloadFragment, byte mode) {
        this.mode = mode;
        this.fragment = downloadFragment;
    }

    @Override
    public final Object map(Object obj) {
        switch (this.mode) {
            case 0: {
                DeviceDownloadTaskEntity activeTask = (DeviceDownloadTaskEntity) obj;
                String recordId = activeTask.getRecordId();
                int status = activeTask.getStatus();
                Logger2.log(3, "DownloadFragment", "cancel click recordId=" + recordId + " status=" + status);
                DownloadFragment downloadFragment = this.fragment;
                // While a confirmation is pending, further cancel clicks return at once. The flag
                // is set only after the activity check below, so a click made while detached
                // leaves it clear and can be retried.
                if (downloadFragment.confirmPending) {
                    return kotlin.Unit.INSTANCE;
                }
                FragmentActivity activity = downloadFragment.getActivity();
                if (activity == null) {
                    return kotlin.Unit.INSTANCE;
                }
                downloadFragment.confirmPending = true;
                // z is true for status 1, which is logged as wasRunning. Only then is the download
                // service asked to pause, and the same value is passed to both dialog callbacks.
                boolean z = status == 1;
                if (z) {
                    // A running download is paused while the confirmation dialog is shown
                    Context requireContext = downloadFragment.requireContext();
                    DownloadServiceCommands.send(
                            requireContext,
                            "com.lornenex.ucam.device.download.PAUSE_FOR_UI_DIALOG",
                            "pauseForUiDialog");
                    Logger2.log(3, "DownloadFragment", "cancel confirm soft-pause recordId=" + recordId);
                }
                Logger2.log(3, "DownloadFragment", ("cancel confirm show recordId=" + recordId + " wasRunning=") + z);
                // One BooleanHolder2 instance is passed to both the confirm action and the close
                // callback, so both work on the same holder.
                BooleanHolder2 handledFlag = new BooleanHolder2();
                ObjectHolder objectHolder = new ObjectHolder(activity, (byte) 14);
                // The title, content and button texts are set on the bean read from the holder's
                // secondary field, all before buildDialog is called.
                CommonMessageBean commonMessageBean = (CommonMessageBean) objectHolder.secondary;
                objectHolder.setType(2);
                commonMessageBean.setTitle(downloadFragment.getString(R.string.file_download_cancel_dialog_title));
                commonMessageBean.setContent(downloadFragment.getString(R.string.file_download_cancel_dialog_content));
                commonMessageBean.setConfirmText(downloadFragment.getString(R.string.file_download_continue_btn));
                commonMessageBean.setCancelText(downloadFragment.getString(R.string.btn_text_negative));
                commonMessageBean.setContentGravity(17);
                objectHolder.tertiary = new DownloadRemoveAction(handledFlag, downloadFragment, z, activeTask);
                // Closing the dialog goes to continueAfterCancelConfirm with the reason "close",
                // carrying the same flag holder, running flag and task as the confirm action.
                objectHolder.quaternary = (ScrollCommand) dialog -> DownloadFragment.continueAfterCancelConfirm(handledFlag, downloadFragment, z, activeTask, "close");
                objectHolder.buildDialog().show();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                List<DeviceDownloadTaskEntity> list = (List) obj;
                // The start time is captured before submitList, so both the commit callback and
                // the log below measure from the same moment.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A null list counts as zero rows, both here and in isEmptyList below.
                int size = list != null ? list.size() : 0;
                DownloadFragment downloadFragment2 = this.fragment;
                BaseDifferAdapter listAdapter = downloadFragment2.listAdapter;
                // Kotlin's helper throws UninitializedPropertyAccessException when listAdapter was
                // never assigned, so nothing below runs without an adapter.
                if (listAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
                    throw null;
                }
                // The callback runs once the adapter has committed the new list, which can be
                // after this method returns, so its logged time covers the whole diff and commit.
                // size is captured beforehand rather than read again later.
                listAdapter.submitList(list, () -> Logger2.log(3, "DownloadFragment", "list committed size=" + size + " +" + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms"));

                // Android visibility 0 is View.VISIBLE and 8 is View.GONE. An empty or null list
                // shows emptyView and hides listContainer and loadingView, while a list of three
                // rows does the reverse.
                boolean isEmptyList = list == null || list.isEmpty();
                ((FragmentDownloadBinding) downloadFragment2.getBinding()).emptyView.setVisibility(isEmptyList ? 0 : 8);
                ((FragmentDownloadBinding) downloadFragment2.getBinding()).listContainer.setVisibility(isEmptyList ? 8 : 0);
                ((FragmentDownloadBinding) downloadFragment2.getBinding()).loadingView.setVisibility(isEmptyList ? 8 : 0);

                // submitQueuedMs is measured right after submitList returns, so it can be smaller
                // than the time in the commit log.
                Logger2.log(3,
                        "DownloadFragment",
                        "rows updated count=" + size
                                + " empty=" + isEmptyList
                                + " submitQueuedMs=" + (SystemClock.elapsedRealtime() - elapsedRealtime)
                                + " thread=" + Thread.currentThread().getName());
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Set<String> set = (Set) obj;
                // Only rows whose task record id is in the given set are refreshed. An empty set
                // skips the scan, but an uninitialised adapter still throws first.
                DownloadTaskAdapter adapter = this.fragment.listAdapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listAdapter");
                    throw null;
                }
                if (!set.isEmpty()) {
                    int size2 = adapter.getItems().size();
                    // Each match is notified with the payload string instead of as a full change,
                    // so a bind that checks payloads can update the row in part. For items A, B, C
                    // and a set holding only B's id, only position 1 is notified. Items with no
                    // task entity or no record id are skipped.
                    for (int i = 0; i < size2; i++) {
                        DeviceDownloadTaskEntity taskEntity = DownloadTaskAdapter.getTaskEntity((DownloadListItem) adapter.getItems().get(i));
                        if (taskEntity != null) {
                            String taskRecordId = taskEntity.getRecordId();
                            if (taskRecordId != null && set.contains(taskRecordId)) {
                                adapter.notifyItemChanged(i, "device_image_payload_reload");
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Integer num = (Integer) obj;
                // A null count is shown as 0, and the number is passed as a String into the
                // file_download_task_total format resource.
                int total = num != null ? num.intValue() : 0;
                Logger2.log(3, "DownloadFragment", "visibleTaskCount=" + total);
                ((FragmentDownloadBinding) this.fragment.getBinding()).totalText.setText(
                        this.fragment.getString(R.string.file_download_task_total, String.valueOf(total)));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                String recordId2 = (String) obj;
                Logger2.log(3, "DownloadFragment", "pause task click recordId=".concat(recordId2));
                // Modes 4 to 7 follow one pattern: log, show loading with an empty message, then
                // launch a command block on viewModelScope for the record id. The byte passed to
                // each block differs per mode, and concat throws if the record id is null.
                DownloadViewModel viewModel = (DownloadViewModel) this.fragment.getViewModel();
                Logger2.logD("pauseTask recordId=".concat(recordId2), viewModel.getLogTag());
                viewModel.showLoading("");
                // NonCancellable as the launch context detaches the job from viewModelScope's Job,
                // so the pause keeps running after the view model is cleared.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.NonCancellable.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QueueCommandBlock(viewModel, recordId2, null, (byte) 4));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                String recordId3 = (String) obj;
                Logger2.log(3, "DownloadFragment", "resume paused recordId=".concat(recordId3));
                DownloadViewModel viewModel = (DownloadViewModel) this.fragment.getViewModel();
                Logger2.logD("resumePaused recordId=".concat(recordId3), viewModel.getLogTag());
                viewModel.showLoading("");
                // Resume and retry (mode 6) share RestartCommandBlock, told apart only by the byte
                // 0 or 1, and both run under NonCancellable.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.NonCancellable.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestartCommandBlock(viewModel, recordId3, null, (byte) 0));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                String recordId4 = (String) obj;
                Logger2.log(3, "DownloadFragment", "retry failed recordId=".concat(recordId4));
                DownloadViewModel viewModel = (DownloadViewModel) this.fragment.getViewModel();
                Logger2.logD("retryFailed recordId=".concat(recordId4), viewModel.getLogTag());
                viewModel.showLoading("");
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.NonCancellable.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RestartCommandBlock(viewModel, recordId4, null, (byte) 1));
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                String recordId5 = (String) obj;
                Logger2.log(3, "DownloadFragment", "move top recordId=".concat(recordId5));
                DownloadViewModel viewModel = (DownloadViewModel) this.fragment.getViewModel();
                Logger2.logD("moveToTop recordId=".concat(recordId5), viewModel.getLogTag());
                viewModel.showLoading("");
                // Unlike modes 4 to 6, move-to-top uses EmptyCoroutineContext, so its job stays a
                // child of viewModelScope and is cancelled with it. It shares QueueCommandBlock
                // with pause but passes byte 3 instead of 4.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new QueueCommandBlock(viewModel, recordId5, null, (byte) 3));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DeviceDownloadTaskEntity taskEntity2 = (DeviceDownloadTaskEntity) obj;
                String filePath = taskEntity2.getFinalPrivateFilePath();
                // Surrounding whitespace is trimmed and a null path becomes an empty string, so
                // the checks below never see null.
                String trimmed = filePath != null ? kotlin.text.StringsKt.trim((CharSequence) filePath).toString() : null;
                if (trimmed == null) {
                    trimmed = "";
                }
                boolean isVideo = taskEntity2.isVideo();
                String recordId6 = taskEntity2.getRecordId();
                String displayName = taskEntity2.getDisplayName();
                if (trimmed.length() == 0 || (!kotlin.text.StringsKt.startsWith(trimmed, "content://", false) && !new File(trimmed).isFile())) {
                    Logger2.log(3,
                            "DownloadFragment",
                            "openCompleted unavailable recordId=" + recordId6
                                    + " name=" + displayName
                                    + " pathEmpty=" + (trimmed.length() == 0));
                    AppUtils2.showShortToast(this.fragment.getString(
                            com.lornenex.ucam.feature.filemanager.R.string.file_download_open_completed_unavailable));
                    return kotlin.Unit.INSTANCE;
                }
                // isVideo alone picks the video or the photo route name.
                String str = isVideo ? "feature_player_video_downloaded" : "feature_player_photo_downloaded";
                Logger2.log(3, "DownloadFragment", "openCompleted \u2192 " + str + " recordId=" + recordId6 + " name=" + displayName + " isVideo=" + isVideo + " singleFileMode=true remote=false");
                FileManagerRoute request = new FileManagerRoute(str);
                // The trimmed path goes into both playUrl and localPath, with isRemote false and
                // singleFileMode true, matching the values in the log above.
                BaseBundle extras = request.extras;
                extras.putString("fileId", recordId6);
                extras.putString("fileName", displayName);
                extras.putString("playUrl", trimmed);
                extras.putBoolean("isRemote", false);
                extras.putBoolean("isVideo", isVideo);
                extras.putString("localPath", trimmed);
                extras.putBoolean("singleFileMode", true);
                FileManagerRoute.navigate(request, null, 3);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
