// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The ids of DispatchAction.invoke that nothing in the program constructs, moved here unchanged:
// ids 0, 1, 5, 12, 17, 18, 19, 24 and 25 are copies of library internals (kotlin collections'
// toString, view references, compose's Recomposer, Room's SQL holder, notification/log collector
// registries). Ids 4, 7, 11, 23, 27 and the default are app parts of another version whose types
// or members the program lacks, and no class of the program does their work: id 4 is a Room
// update of device_download_task on Room's connection as CloseableLookup (no DAO of the program
// gets one; DatabaseProvider.bindEntity and DbChanges.notifyChanged are absent; the hand-written
// DeviceDownloadTaskDao_Impl writes through SQLiteDatabase, its update an upsert that insertAll
// shares), ViewWrapper, SocketConnectionManager's private socket state, the download dialog's
// launched cancel (the first commit's dialog dismisses itself), TaggedWrapper.getVideoControls,
// ExportProgressDialog.dismissSafely. Ids 13, 14 and 15 are in the build.
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.calvimex.dvrpv.ui.startpage.StartPageActivity;
import com.lornenex.device.api.service.DeviceConnectionService;
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity;
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.device.model.DashcamConnectInfo;
import com.lornenex.ucam.feature.about.R;
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity;
import java.lang.ref.Reference;
import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Each method holds one id's branch: it casts the bound target to the type that id expects, treats
 * obj as the single argument passed to invoke, and returns that branch's result (Unit where no
 * value is produced).
 */
final class DispatchActionLibraryParts {
    static void case0() {
            case 0:
                SelfAwareCollection selfAwareCollection = (SelfAwareCollection) this.target;
                // Identity comparison, not equals, stops a collection that holds itself from
                // recursing forever when its elements are rendered; any other element goes through
                // String.valueOf, so a null element prints as "null".
                return obj == selfAwareCollection ? "(this Collection)" : String.valueOf(obj);
    }

    static void case1() {
            case 1:
                SelfAwareMap selfAwareMap = (SelfAwareMap) this.target;
                Map.Entry entry = (Map.Entry) obj;
                // Calling getClass() on the entry acts as a null check: a null entry throws
                // NullPointerException here, before any key is read; the same idiom guards the
                // arguments in the later branches.
                entry.getClass();
                Object key = entry.getKey();
                // Key and value are each checked against the map itself, so an entry whose key is
                // "k" and whose value is the map renders as "k=(this Map)", while "k" mapped to 5
                // renders as "k=5".
                StringBuilder sb = new StringBuilder((key == selfAwareMap ? "(this Map)" : String.valueOf(key)).toString());
                sb.append('=');
                Object value = entry.getValue();
                sb.append((value == selfAwareMap ? "(this Map)" : String.valueOf(value)).toString());
                return sb.toString();
    }

    static void case4() {
            case 4:
                DeviceDownloadTaskEntity deviceDownloadTaskEntity = (DeviceDownloadTaskEntity) this.target;
                CloseableLookup closeableLookup = (CloseableLookup) obj;
                closeableLookup.getClass();
                // A null entity skips the whole update and still returns Unit, so no statement is
                // prepared and no change notification is sent.
                if (deviceDownloadTaskEntity != null) {
                    // The row is matched by recordId. The same value is bound both to SET and to
                    // WHERE.
                    DbStatement prepare = closeableLookup.prepare("UPDATE OR ABORT `device_download_task` SET `recordId` = ?,`remoteHttpUrl` = ?,`remoteFPath` = ?,`displayName` = ?,`isVideo` = ?,`expectedSizeBytes` = ?,`queueOrder` = ?,`status` = ?,`progressPercent` = ?,`bytesReceivedTotal` = ?,`speedText` = ?,`showVerifying` = ?,`errorMessage` = ?,`tempCacheFilePath` = ?,`finalPrivateFilePath` = ?,`createdAtMillis` = ?,`completedAtMillis` = ?,`hiddenFromManager` = ? WHERE `recordId` = ?");
                    try {
                        // The statement has 18 SET placeholders plus the one in WHERE, 19 in all,
                        // and every one must be bound before executeUpdate runs.
                        DatabaseProvider.bindEntity(prepare, deviceDownloadTaskEntity);
                        prepare.executeUpdate();
                    } catch (Throwable th2) {
                        try {
                            throw th2;
                        } finally {
                            CloseableUtil.closeQuietly(prepare, th2);
                        }
                    }
                    // The statement is closed with no error only on success, and notifyChanged
                    // comes after it, so a failed update never reaches the change notification.
                    CloseableUtil.closeQuietly(prepare, null);
                    DbChanges.notifyChanged(closeableLookup);
                }
                return Unit.INSTANCE;
    }

    static void case5() {
            case 5:
                final View view = (View) this.target;
                ReferenceHolder referenceHolder = (ReferenceHolder) obj;
                referenceHolder.getClass();
                Reference reference = referenceHolder.reference;
                View referent = reference == null ? null : (View) reference.get();
                // A holder counts as matching when its reference points at this view or yields
                // nothing (no reference, or a cleared one), so entries whose view is gone also
                // answer true.
                return Boolean.valueOf(referent == view || referent == null);
    }

    static void case7() {
            case 7:
                ViewWrapper viewWrapper = (ViewWrapper) this.target;
                ((TextView) viewWrapper.view).setEnabled(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
    }

    static void case11() {
            case 11:
                final SocketConnectionManager socketConnectionManager = (SocketConnectionManager) this.target;
                String str12 = (String) obj;
                Unit unit = Unit.INSTANCE;
                str12.getClass();
                // The password is applied only when no reconnect is forced and the state is
                // currently CONNECTED; in any other case the string is dropped and Unit is still
                // returned.
                if (!socketConnectionManager.forceReconnect && socketConnectionManager.connectionState.get() == ConnectionState.CONNECTED) {
                    socketConnectionManager.setPassword(str12);
                }
                return unit;
    }

    static void case12() {
            case 12:
                // obj must be an Integer; whatever the lookup returns, null included, is passed
                // back unchanged.
                return ((GroupLookup) this.target).getGroup((Integer) obj);
    }

    static void case17() {
            case 17:
                ((EventSink) this.target).emit(obj);
                return Unit.INSTANCE;
    }

    static void case18() {
            case 18:
                FrameState frameState = (FrameState) this.target;
                final Throwable th = (Throwable) obj;
                // Setting th as the cause keeps the original completion reason reachable through
                // getCause of the cancellation that is stored or passed to the job.
                final CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(th);
                // Both branches run under the frame state's lock, so job, pending, failure and the
                // shutdown state change together as seen by other holders of that lock.
                synchronized (frameState.lock) {
                    JobHandle job = frameState.job;
                    // With a live job the state becomes ShuttingDown, the job is cancelled,
                    // pending is cleared and a completion handler built from frameState and th is
                    // registered; with no job the cancellation is stored as the failure and the
                    // state goes straight to ShutDown.
                    if (job != null) {
                        MutableStateHolder mutableStateHolder = frameState.stateHolder;
                        FlowState flowState = FlowState.ShuttingDown;
                        mutableStateHolder.getClass();
                        mutableStateHolder.set(null, flowState);
                        job.cancel(cancellationException);
                        frameState.pending = null;
                        job.invokeOnCompletion(new ConnectInfoQuery(frameState, th, (byte) 9));
                    } else {
                        frameState.failure = cancellationException;
                        MutableStateHolder mutableStateHolder2 = frameState.stateHolder;
                        FlowState flowState2 = FlowState.ShutDown;
                        mutableStateHolder2.getClass();
                        mutableStateHolder2.set(null, flowState2);
                    }
                }
                return Unit.INSTANCE;
    }

    static void case19() {
            case 19:
                SqlHolder sqlHolder = (SqlHolder) this.target;
                SupportDatabase supportDatabase = (SupportDatabase) obj;
                supportDatabase.getClass();
                // The holder keeps the database it is handed, replacing any earlier one.
                sqlHolder.database = supportDatabase;
                return Unit.INSTANCE;
    }

    static void case23() {
            case 23:
                final SingleFileDownloadDialog singleFileDownloadDialog = (SingleFileDownloadDialog) this.target;
                ((RoundTextView) obj).getClass();
                // outcome is set to CANCELLED before any check, so every path through this click
                // leaves the dialog marked cancelled.
                singleFileDownloadDialog.outcome = DownloadOutcome.CANCELLED;
                Bundle arguments = singleFileDownloadDialog.getArguments();
                if (arguments != null) {
                    string = arguments.getString("record_id");
                } else {
                    string = null;
                }
                // Without arguments or without the record_id key the id falls back to an empty
                // string, which the blank check below handles like a missing id.
                if (string == null) {
                    string = "";
                }
                Logger2.log(4, "SingleFileDownloadDlg", "cancel click id=".concat(string));
                final Context context = singleFileDownloadDialog.getContext();
                Context applicationContext = context == null ? null : context.getApplicationContext();
                // A blank id or a missing context means there is no record to act on, so the
                // dialog is closed at once; otherwise the cancel work is launched on the dialog's
                // lifecycle scope with the application context, which outlives the dialog.
                if (StringUtils.isBlank(string) || applicationContext == null) {
                    singleFileDownloadDialog.outcome = DownloadOutcome.CANCELLED;
                    singleFileDownloadDialog.dismissDialog();
                } else {
                    SafeLaunchExtensions.launch(ScopeUtils.lifecycleScope(singleFileDownloadDialog), null, null, new SuspendBlock(singleFileDownloadDialog, applicationContext, string, null, (byte) 5), 3);
                }
                return Unit.INSTANCE;
    }

    static void case24() {
            case 24:
                // The payload is built by the wrapped function from the request; its id is then
                // added under the registry lock, with the collectors field reassigned to the value
                // that add returns.
                NotificationPayload notificationPayload = (NotificationPayload) ((ValueFunction) this.target).invoke((NotificationRequest) obj);
                synchronized (LogCollectorRegistry.lock) {
                    LogCollectorRegistry.collectors = LogCollectorRegistry.collectors.add(notificationPayload.getId());
                }
                return notificationPayload;
    }

    static void case25() {
            case 25:
                NotificationSubject notificationSubject = (NotificationSubject) this.target;
                // The signal is created and registered under the subscription key only on the
                // first dispatch; later dispatches reuse it, and the whole sequence runs under the
                // subject's lock.
                synchronized (notificationSubject.lock) {
                    NotificationSubscription notificationSubscription = notificationSubject.subscription;
                    notificationSubscription.getClass();
                    Object key2 = notificationSubscription.key;
                    key2.getClass();
                    final int i15 = notificationSubscription.slot;
                    Signal signal = notificationSubscription.signal;
                    if (signal == null) {
                        signal = new Signal();
                        notificationSubscription.signal = signal;
                        notificationSubscription.registry.register(key2, signal);
                    }
                    notificationSubscription.dispatch(obj, i15, key2, signal);
                }
                return Unit.INSTANCE;
    }

    static void case27() {
            case 27:
                ChannelSwitchController channelSwitchController = (ChannelSwitchController) this.target;
                final MotionEvent motionEvent = (MotionEvent) obj;
                motionEvent.getClass();
                TaggedWrapper taggedWrapper = channelSwitchController.host;
                final View channelButton = taggedWrapper.getVideoControls().channelButton;
                // bounds is reused for both buttons, and each getGlobalVisibleRect call overwrites
                // it before the containment test.
                final Rect rect = channelSwitchController.bounds;
                // A button counts only when shown and partly visible on screen; the raw event
                // coordinates are screen based, like the global rect. Example: a channel button at
                // (100,200)-(180,260) and a touch at raw (150,230) returns TRUE.
                if (channelButton.isShown() && channelButton.getGlobalVisibleRect(rect)) {
                    final int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    if (rect.contains(rawX, rawY)) {
                        return Boolean.TRUE;
                    }
                }
                final View imageButton = (ImageButton) taggedWrapper.getVideoControls().secondaryControls.secondaryButton;
                if (imageButton.isShown() && imageButton.getGlobalVisibleRect(rect)) {
                    final int rawX2 = (int) motionEvent.getRawX();
                    int rawY2 = (int) motionEvent.getRawY();
                    if (rect.contains(rawX2, rawY2)) {
                        return Boolean.TRUE;
                    }
                }
                // FALSE covers both buttons hidden or off screen and a touch outside both visible
                // rects.
                return Boolean.FALSE;
    }

    static void caseDefault() {
            default:
                ExportProgressDialog exportProgressDialog = (ExportProgressDialog) this.target;
                AppCompatButton appCompatButton = (AppCompatButton) obj;
                Unit unit4 = Unit.INSTANCE;
                appCompatButton.getClass();
                // viewDestroyed works as a one-time guard: the first click sets it, so a repeated
                // click neither reruns the export job nor dismisses the dialog again.
                if (!exportProgressDialog.viewDestroyed) {
                    exportProgressDialog.viewDestroyed = true;
                    exportProgressDialog.cancelFallbackTimer();
                    Logger2.log(4, "VideoEditExportDlg", "用户取消导出");
                    // The fallback timer is cancelled before the job runs; with no export job set,
                    // the dialog is still dismissed.
                    Task task2 = exportProgressDialog.exportJob;
                    if (task2 != null) {
                        task2.run();
                    }
                    exportProgressDialog.dismissSafely();
                }
                return unit4;
    }

    static void constantReads() {
                // Both values are read into locals only, with no further use in this method.
                int i13 = PlayerPhotoActivity.DEFAULT_INDEX;
                int i14 = PlayerScreenshotActivity.defaultIndex;
    }
}
