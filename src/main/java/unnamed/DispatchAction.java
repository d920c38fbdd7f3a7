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

/* Shared single-argument callback; classId selects which captured behaviour runs on target. */
public final class DispatchAction implements Function1 {
    /**
     * Selects which branch of invoke runs. Each branch casts target and the argument to its own
     * types, so a target built with the wrong id fails with a ClassCastException.
     */
    public final byte classId;
    public final Object target;

    /**
     * The id comes second here. The three-argument constructor takes the target second and the id
     * third.
     */
    public DispatchAction(Object obj, byte b) {
        this.classId = b;
        this.target = obj;
    }

    /**
     * Every branch returns a value, either a result or Unit.INSTANCE, so callers can treat
     * all ids alike.
     */
    @Override
    public final Object invoke(Object obj) {
        String string;
        switch (this.classId) {
            case 0:
                SelfAwareCollection selfAwareCollection = (SelfAwareCollection) this.target;
                // This is an identity check, so a collection that contains itself prints a marker
                // instead of recursing forever through its own toString.
                return obj == selfAwareCollection ? "(this Collection)" : String.valueOf(obj);
            case 1:
                SelfAwareMap selfAwareMap = (SelfAwareMap) this.target;
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                Object key = entry.getKey();
                // Keys and values are checked by identity against the map for the same reason, so
                // a self-referencing map prints "(this Map)" rather than recursing.
                StringBuilder sb = new StringBuilder((key == selfAwareMap ? "(this Map)" : String.valueOf(key)).toString());
                sb.append('=');
                Object value = entry.getValue();
                sb.append((value == selfAwareMap ? "(this Map)" : String.valueOf(value)).toString());
                return sb.toString();
            case 2:
                AppPermissionFragment appPermissionFragment = (AppPermissionFragment) this.target;
                List list = (List) obj;
                // A null list is treated as empty, which clears every row and adds none.
                if (list == null) {
                    list = java.util.Collections.emptyList();
                }
                ViewGroup container = ((AppPermissionBinding) appPermissionFragment.getBinding()).container;
                // The container is cleared first so a repeated call replaces the rows instead of
                // appending a second copy.
                container.removeAllViews();
                Iterator it = list.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i3 = i2 + 1;
                    // The index goes negative only after int overflow, which would take more than
                    // Integer.MAX_VALUE rows.
                    if (i2 < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }
                    final KeyValueFlag keyValueFlag = (KeyValueFlag) next;
                    View inflate = appPermissionFragment.getLayoutInflater().inflate(R.layout.item_permission_row, container, false);
                    // i4 always holds the id of the child being looked up. If a lookup fails, the
                    // error names the first child that was missing.
                    int i4 = R.id.divider;
                    View findChild = ViewLookup.findChildViewById(inflate, i4);
                    if (findChild != null) {
                        i4 = R.id.switch_permission;
                        SwitchCompat switchCompat = (MaterialSwitch) ViewLookup.findChildViewById(inflate, i4);
                        if (switchCompat != null) {
                            i4 = R.id.tv_subtitle;
                            TextView textView = (TextView) ViewLookup.findChildViewById(inflate, i4);
                            if (textView != null) {
                                i4 = R.id.tv_title;
                                TextView textView2 = (TextView) ViewLookup.findChildViewById(inflate, i4);
                                if (textView2 != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) inflate;
                                    textView2.setText(keyValueFlag.title);
                                    textView.setText(keyValueFlag.subtitle);
                                    switchCompat.setChecked(keyValueFlag.checked);
                                    // The divider is hidden (8) only under the last row. With
                                    // three rows, only index 2 has no divider.
                                    findChild.setVisibility(i2 == list.size() - 1 ? 8 : 0);
                                    linearLayout2.setOnClickListener(new ActionClickListener(appPermissionFragment, keyValueFlag, (byte) 2));
                                    container.addView(linearLayout2);
                                    i2 = i3;
                                    continue;
                                }
                            }
                        }
                    }
                    // This point is reached only when one of the four child views is absent from
                    // the inflated row.
                    String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4));
                    ThrowHelper.throwWithMessage(concat);
                    return null;
                }
                return Unit.INSTANCE;
            case 3:
                List list2 = (List) this.target;
                ConnectInfoRequest connectInfoRequest = (ConnectInfoRequest) obj;
                connectInfoRequest.getClass();
                Iterator it2 = list2.iterator();
                // The count goes up only for newly inserted rows. Updated rows and unchanged rows
                // add nothing.
                int i6 = 0;
                while (it2.hasNext()) {
                    DashcamConnectInfo dashcamConnectInfo = (DashcamConnectInfo) it2.next();
                    try {
                        String trim = StringUtils.trim(dashcamConnectInfo.getSsid()).toString();
                        // A row whose SSID is blank after trimming is skipped. The SSID is the
                        // lookup key.
                        if (trim.length() == 0) {
                            continue;
                        } else {
                            DashcamConnectInfoEntity bySsid = connectInfoRequest.findBySsid(trim);
                            if (bySsid == null) {
                                // A create time of zero or less means unset, and the current time
                                // is used instead.
                                Long valueOf = !(dashcamConnectInfo.getCreateTime() > 0) ? null : Long.valueOf(dashcamConnectInfo.getCreateTime());
                                long currentTimeMillis = System.currentTimeMillis();
                                long longValue = valueOf != null ? valueOf.longValue() : currentTimeMillis;
                                // If the last-connect time is unset, it falls back to the create
                                // time. Input with create 0 and latest 0 stores now for both.
                                Long valueOf2 = !(dashcamConnectInfo.getLatestConnectTime() > 0) ? null : Long.valueOf(dashcamConnectInfo.getLatestConnectTime());
                                String mac = dashcamConnectInfo.getMac();
                                // A blank MAC is stored as null so blank and missing values
                                // compare the same.
                                String str = (mac == null || StringUtils.isBlank(mac)) ? null : mac;
                                String password = dashcamConnectInfo.getPassword();
                                boolean isSelected = dashcamConnectInfo.isSelected();
                                String model = dashcamConnectInfo.getModel();
                                String bleMac = dashcamConnectInfo.getBleMac();
                                // An empty BLE MAC is replaced with a fixed placeholder string
                                // before saving.
                                if (bleMac.length() == 0) {
                                    bleMac = "00:00:00:00:00:00";
                                }
                                connectInfoRequest.save(new DashcamConnectInfoEntity(trim, str, password, isSelected, longValue, valueOf2 != null ? valueOf2.longValue() : longValue, model, bleMac, false));
                                i6++;
                            } else {
                                // For an existing row, stored values win. The import only fills in
                                // a password or MAC that is empty or blank in the database.
                                String str2 = bySsid.password;
                                if (str2.length() == 0) {
                                    str2 = dashcamConnectInfo.getPassword();
                                }
                                String str3 = bySsid.mac;
                                if (str3 != null && !StringUtils.isBlank(str3)) {
                                    string = str3;
                                } else {
                                    string = dashcamConnectInfo.getMac();
                                    if (string == null || StringUtils.isBlank(string)) {
                                        string = null;
                                    }
                                }
                                // If nothing changed, the row is not written again.
                                if (Intrinsics.areEqual(str2, bySsid.password) && Intrinsics.areEqual(string, bySsid.mac)) {
                                    continue;
                                }
                                connectInfoRequest.save(DashcamConnectInfoEntity.copyWithDefaults(bySsid, null, string, str2, false, 0L, null, null, false, 505));
                            }
                        }
                    } catch (Exception e) {
                        // Per-row failures are logged and skipped so that one bad row does not
                        // abort the rest of the import.
                        Logger2.error("mergeImport row skip: " + e.getMessage(), "DashcamConnectInfoDao", e);
                    }
                }
                // Worked example: three rows, one with a blank SSID, one new and one already
                // stored, return 1.
                return Integer.valueOf(i6);
            case 4:
                DeviceDownloadTaskEntity deviceDownloadTaskEntity = (DeviceDownloadTaskEntity) this.target;
                CloseableLookup closeableLookup = (CloseableLookup) obj;
                closeableLookup.getClass();
                // A null entity does nothing, and no change notification is sent.
                if (deviceDownloadTaskEntity != null) {
                    // The row is matched by record_id. The same value is bound both to SET and to
                    // WHERE.
                    DbStatement prepare = closeableLookup.prepare("UPDATE OR ABORT `device_download_task` SET `record_id` = ?,`remote_http_url` = ?,`remote_f_path` = ?,`display_name` = ?,`is_video` = ?,`expected_size_bytes` = ?,`queue_order` = ?,`status` = ?,`progress_percent` = ?,`bytes_received_total` = ?,`speed_text` = ?,`show_verifying` = ?,`error_message` = ?,`temp_cache_file_path` = ?,`final_private_file_path` = ?,`created_at_millis` = ?,`completed_at_millis` = ?,`hidden_from_manager` = ? WHERE `record_id` = ?");
                    try {
                        DatabaseProvider.bindEntity(prepare, deviceDownloadTaskEntity);
                        prepare.executeUpdate();
                    } catch (Throwable th2) {
                        try {
                            // The statement is closed on the failure path as well. Because of the
                            // rethrow, notifyChanged runs only after a successful update.
                            throw th2;
                        } finally {
                            CloseableUtil.closeQuietly(prepare, th2);
                        }
                    }
                    CloseableUtil.closeQuietly(prepare, null);
                    DbChanges.notifyChanged(closeableLookup);
                }
                return Unit.INSTANCE;
            case 5:
                final View view = (View) this.target;
                ReferenceHolder referenceHolder = (ReferenceHolder) obj;
                referenceHolder.getClass();
                Reference reference = referenceHolder.reference;
                View referent = reference == null ? null : (View) reference.get();
                // A cleared or empty reference counts as a match, the same as a reference that
                // points at this exact view.
                return Boolean.valueOf(referent == view || referent == null);
            case 6:
                final ShellFragment shellFragment = (ShellFragment) this.target;
                BrowseState browseState = (BrowseState) obj;
                browseState.getClass();
                final View shellBack = ((FileManagerShellBinding) shellFragment.getBinding()).shellBack;
                int i7 = browseState.titleRes;
                final String str4 = browseState.category;
                shellBack.setVisibility(browseState.showBack ? 0 : 8);
                ((FileManagerShellBinding) shellFragment.getBinding()).downloadEntry.setVisibility(8);
                ((FileManagerShellBinding) shellFragment.getBinding()).storageTab.setVisibility(8);
                ((FileManagerShellBinding) shellFragment.getBinding()).shellTitle.setVisibility(0);
                ((FileManagerShellBinding) shellFragment.getBinding()).shellEdit.setVisibility(browseState.showEdit ? 0 : 8);
                // A titleRes of 0 leaves the current title text unchanged.
                if (i7 != 0) {
                    ((FileManagerShellBinding) shellFragment.getBinding()).shellTitle.setText(i7);
                }
                String str5 = shellFragment.currentTitle;
                // The category counts as changed only when a previous one exists and differs. The
                // first call, with no previous title, is not a change.
                final boolean z = (str5 == null || str5.equals(str4)) ? false : true;
                // The title is updated before mounting so the pager sees the new category.
                shellFragment.currentTitle = str4;
                FileBrowserHelper.mountCategoryPager(shellFragment, (FileManagerShellBinding) shellFragment.getBinding(), str4, z);
                return Unit.INSTANCE;
            case 7:
                ViewWrapper viewWrapper = (ViewWrapper) this.target;
                ((TextView) viewWrapper.view).setEnabled(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 8:
                String str6 = (String) obj;
                str6.getClass();
                ViewModelBase.setTitleState((FileListViewModel) this.target, str6, 2);
                return Unit.INSTANCE;
            case 9:
                final ShellHolder shellHolder = (ShellHolder) this.target;
                BrowseState browseState2 = (BrowseState) obj;
                browseState2.getClass();
                ((FileManagerShellBinding) shellHolder.getBinding()).shellBack.setVisibility(8);
                ((FileManagerShellBinding) shellHolder.getBinding()).downloadEntry.setVisibility(8);
                ((FileManagerShellBinding) shellHolder.getBinding()).storageTab.setVisibility(8);
                ((FileManagerShellBinding) shellHolder.getBinding()).shellTitle.setVisibility(0);
                ((FileManagerShellBinding) shellHolder.getBinding()).shellEdit.setVisibility(browseState2.showEdit ? 0 : 8);
                int i8 = browseState2.titleRes;
                if (i8 != 0) {
                    ((FileManagerShellBinding) shellHolder.getBinding()).shellTitle.setText(i8);
                }
                String str7 = shellHolder.currentTitle;
                final boolean z2 = (str7 == null || str7.equals(browseState2.category)) ? false : true;
                // On a real category change, select mode is left and the back callback is
                // disabled.
                if (z2) {
                    shellHolder.selectMode = false;
                    BackActionBase backActionBase = shellHolder.backCallback;
                    if (backActionBase != null) {
                        backActionBase.setEnabled(false);
                    }
                }
                final String str8 = browseState2.category;
                shellHolder.currentTitle = str8;
                FileBrowserHelper.mountCategoryPager(shellHolder, (FileManagerShellBinding) shellHolder.getBinding(), str8, z2);
                return Unit.INSTANCE;
            case 10:
                final FileManagerShellFragment fileManagerShellFragment = (FileManagerShellFragment) this.target;
                BrowseState browseState3 = (BrowseState) obj;
                browseState3.getClass();
                final String str9 = browseState3.category;
                final View shellBack2 = ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).shellBack;
                final boolean z3 = browseState3.showBack;
                shellBack2.setVisibility(z3 ? 0 : 8);
                ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).downloadEntry.setVisibility(8);
                ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).downloadBadge.setVisibility(8);
                ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).downloadFinishedBadge.setVisibility(8);
                final View shellEdit = ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).shellEdit;
                final boolean z4 = browseState3.showEdit;
                shellEdit.setVisibility(z4 ? 0 : 8);
                ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).shellTitle.setVisibility(8);
                ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).storageTab.setVisibility(0);
                List<Pair2> list3 = browseState3.tabs;
                // storageReady is true only while the tabs below are being rebuilt or reselected.
                fileManagerShellFragment.storageReady = true;
                TabLayout tabLayout = ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).storageTab;
                int tabCount = tabLayout.getTabCount();
                final int size = list3.size();
                // A different tab count forces a full rebuild. In that case the tab whose key
                // equals the category is selected while it is added.
                if (tabCount != size) {
                    tabLayout.removeAllTabs();
                    for (Pair2 pair2 : list3) {
                        TabLayout.Tab newTab = tabLayout.newTab();
                        int i10 = pair2.labelRes;
                        View view2 = newTab.parent;
                        if (view2 != null) {
                            newTab.setText(view2.getResources().getText(i10));
                            newTab.setTag(pair2.key);
                            tabLayout.addTab(newTab, pair2.key.equals(str9));
                        } else {
                            ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                            return null;
                        }
                    }
                } else {
                    // With an equal count, tabs are relabelled and retagged in place instead of
                    // being recreated.
                    final int tabCount2 = tabLayout.getTabCount();
                    int i11 = 0;
                    while (i11 < tabCount2) {
                        TabLayout.Tab tabAt = tabLayout.getTabAt(i11);
                        if (tabAt != null) {
                            Pair2 pair22 = (Pair2) CollectionExtensions.getOrNull(i11, list3);
                            String str10 = pair22 != null ? pair22.key : null;
                            tabAt.setTag((String) str10);
                            // get is in range here because the tab count equals the list size on
                            // this path.
                            int i12 = ((Pair2) list3.get(i11)).labelRes;
                            View view3 = tabAt.parent;
                            if (view3 == null) {
                                ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                                return null;
                            }
                            tabAt.setText(view3.getResources().getText(i12));
                            if (Intrinsics.areEqual(str10, str9)) {
                                TabLayout tabLayout2 = tabAt.parent;
                                if (tabLayout2 == null) {
                                    ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                                    return null;
                                }
                                final int selectedTabPosition = tabLayout2.getSelectedTabPosition();
                                // selectTab is called only if the matching tab is not already the
                                // selected one.
                                if (!(selectedTabPosition != -1 && selectedTabPosition == tabAt.getPosition())) {
                                    TabLayout tabLayout3 = tabAt.parent;
                                    if (tabLayout3 == null) {
                                        ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                                        return null;
                                    }
                                    tabLayout3.selectTab(tabAt, true);
                                }
                            }
                        }
                        i11++;
                    }
                }
                fileManagerShellFragment.storageReady = false;
                String str11 = fileManagerShellFragment.currentMode;
                // A null previous mode is not a change, so select mode survives the first call.
                final boolean z5 = (str11 == null || str11.equals(str9)) ? false : true;
                if (z5) {
                    fileManagerShellFragment.selectMode = false;
                }
                fileManagerShellFragment.currentMode = str9;
                FileBrowserHelper.mountCategoryPager(fileManagerShellFragment, (FileManagerShellBinding) fileManagerShellFragment.getBinding(), str9, z5);
                return Unit.INSTANCE;
            case 11:
                final SocketConnectionManager socketConnectionManager = (SocketConnectionManager) this.target;
                String str12 = (String) obj;
                Unit unit = Unit.INSTANCE;
                str12.getClass();
                // The password is applied only while the connection is CONNECTED and no forced
                // reconnect is pending. Otherwise the call is ignored.
                if (!socketConnectionManager.forceReconnect && socketConnectionManager.connectionState.get() == ConnectionState.CONNECTED) {
                    socketConnectionManager.setPassword(str12);
                }
                return unit;
            case 12:
                return ((GroupLookup) this.target).getGroup((Integer) obj);
            case 13:
                DeviceConnectionService deviceConnectionService = (DeviceConnectionService) this.target;
                ServiceForegroundState foregroundState = (ServiceForegroundState) obj;
                foregroundState.getClass();
                // The foreground flag is rebuilt from the service each time this runs.
                foregroundState.foregroundFlag = NotificationBuilder.build(deviceConnectionService);
                return Unit.INSTANCE;
            case 14:
                final NovatekSocketControl novatekSocketControl = (NovatekSocketControl) this.target;
                String str13 = (String) obj;
                Unit unit2 = Unit.INSTANCE;
                str13.getClass();
                if (!novatekSocketControl.forceReconnect && novatekSocketControl.connectionState.get() == ConnectionState.CONNECTED) {
                    novatekSocketControl.setPassword(str13);
                }
                return unit2;
            case 15:
                final PlayerPhotoActivity playerPhotoActivity = (PlayerPhotoActivity) this.target;
                final int intValue = ((Integer) obj).intValue();
                int i13 = PlayerPhotoActivity.DEFAULT_INDEX;
                // An out-of-range position or a missing item gives an empty file_id rather than
                // null.
                PlayerParams playerParams = (PlayerParams) CollectionExtensions.getOrNull(intValue, ((PhotoPageModel) playerPhotoActivity.getViewModel()).items);
                if (playerParams == null) {
                    string = null;
                } else {
                    string = playerParams.fileId;
                }
                if (string == null) {
                    string = "";
                }
                Fragment fragment = new PlayerPhotoPageFragment();
                Bundle bundle = new Bundle(0);
                bundle.putString("file_id", string);
                fragment.setArguments(bundle);
                return fragment;
            case 16:
                final PlayerScreenshotActivity playerScreenshotActivity = (PlayerScreenshotActivity) this.target;
                final long longValue2 = ((Long) obj).longValue();
                int i14 = PlayerScreenshotActivity.defaultIndex;
                ((PlayerScreenshotViewModel) playerScreenshotActivity.getViewModel()).seekTimeMs = longValue2;
                return Unit.INSTANCE;
            case 17:
                ((EventSink) this.target).emit(obj);
                return Unit.INSTANCE;
            case 18:
                FrameState frameState = (FrameState) this.target;
                final Throwable th = (Throwable) obj;
                // The failure is wrapped as the cause so the cancellation carries the original
                // error.
                final CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(th);
                // State, job and pending are changed under one lock so that readers never see a
                // half-finished shutdown.
                synchronized (frameState.lock) {
                    JobHandle job = frameState.job;
                    // A running job first moves to ShuttingDown and is cancelled. Its completion
                    // handler takes it further.
                    if (job != null) {
                        MutableStateHolder mutableStateHolder = frameState.stateHolder;
                        FlowState flowState = FlowState.ShuttingDown;
                        mutableStateHolder.getClass();
                        mutableStateHolder.set(null, flowState);
                        job.cancel(cancellationException);
                        frameState.pending = null;
                        job.invokeOnCompletion(new ConnectInfoQuery(frameState, th, (byte) 9));
                    } else {
                        // With no job, the failure is recorded and the state goes straight to
                        // ShutDown.
                        frameState.failure = cancellationException;
                        MutableStateHolder mutableStateHolder2 = frameState.stateHolder;
                        FlowState flowState2 = FlowState.ShutDown;
                        mutableStateHolder2.getClass();
                        mutableStateHolder2.set(null, flowState2);
                    }
                }
                return Unit.INSTANCE;
            case 19:
                SqlHolder sqlHolder = (SqlHolder) this.target;
                SupportDatabase supportDatabase = (SupportDatabase) obj;
                supportDatabase.getClass();
                sqlHolder.database = supportDatabase;
                return Unit.INSTANCE;
            case 20:
                ((ScreenshotTimeline) this.target).progressActive = (Boolean) obj;
                return Unit.INSTANCE;
            case 21:
                ((SegmentTimeline) this.target).userScrolling = (Boolean) obj;
                return Unit.INSTANCE;
            case 22:
                Task task = (Task) this.target;
                // The argument is only null-checked. The result comes from task.run.
                obj.getClass();
                return task.run();
            case 23:
                final SingleFileDownloadDialog singleFileDownloadDialog = (SingleFileDownloadDialog) this.target;
                ((RoundTextView) obj).getClass();
                // The outcome is set to CANCELLED before any branch, so it holds even if the
                // dialog goes away mid-launch.
                singleFileDownloadDialog.outcome = DownloadOutcome.CANCELLED;
                Bundle arguments = singleFileDownloadDialog.getArguments();
                if (arguments != null) {
                    string = arguments.getString("record_id");
                } else {
                    string = null;
                }
                if (string == null) {
                    string = "";
                }
                Logger2.log(4, "SingleFileDownloadDlg", "cancel click id=".concat(string));
                final Context context = singleFileDownloadDialog.getContext();
                Context applicationContext = context == null ? null : context.getApplicationContext();
                // A blank record id or a detached dialog dismisses at once. Otherwise cancellation
                // runs in a coroutine using the application context rather than the dialog's own
                // context.
                if (StringUtils.isBlank(string) || applicationContext == null) {
                    singleFileDownloadDialog.outcome = DownloadOutcome.CANCELLED;
                    singleFileDownloadDialog.dismissDialog();
                } else {
                    SafeLaunchExtensions.launch(ScopeUtils.lifecycleScope(singleFileDownloadDialog), null, null, new SuspendBlock(singleFileDownloadDialog, applicationContext, string, null, (byte) 5), 3);
                }
                return Unit.INSTANCE;
            case 24:
                NotificationPayload notificationPayload = (NotificationPayload) ((ValueFunction) this.target).invoke((NotificationRequest) obj);
                synchronized (LogCollectorRegistry.lock) {
                    // collectors.add returns a new collection, which is stored back under the
                    // lock.
                    LogCollectorRegistry.collectors = LogCollectorRegistry.collectors.add(notificationPayload.getId());
                }
                return notificationPayload;
            case 25:
                NotificationSubject notificationSubject = (NotificationSubject) this.target;
                synchronized (notificationSubject.lock) {
                    NotificationSubscription notificationSubscription = notificationSubject.subscription;
                    notificationSubscription.getClass();
                    Object key2 = notificationSubscription.key;
                    key2.getClass();
                    final int i15 = notificationSubscription.slot;
                    Signal signal = notificationSubscription.signal;
                    // The signal is created and registered once per subscription, on first
                    // dispatch.
                    if (signal == null) {
                        signal = new Signal();
                        notificationSubscription.signal = signal;
                        notificationSubscription.registry.register(key2, signal);
                    }
                    notificationSubscription.dispatch(obj, i15, key2, signal);
                }
                return Unit.INSTANCE;
            case 26:
                final StartPageActivity startPageActivity = (StartPageActivity) this.target;
                // True continues startup. False finishes every activity and schedules the exit on
                // the UI thread.
                if (((Boolean) obj).booleanValue()) {
                    int i16 = StartPageActivity.DEFAULT_FLAG;
                    new StartPageLaunchBlock(false, startPageActivity, null).start();
                } else {
                    int i17 = StartPageActivity.DEFAULT_FLAG;
                    Logger2.log(6, "lib_core", "exitAppCompat delayMillis=0");
                    ActivityUtils.finishAllActivities();
                    DefaultValueProvider exitAction = new DefaultValueProvider((byte) 5);
                    ThreadUtils.runOnUiThread(exitAction::invoke);
                }
                // This returns FALSE on both paths.
                return Boolean.FALSE;
            case 27:
                ChannelSwitchController channelSwitchController = (ChannelSwitchController) this.target;
                final MotionEvent motionEvent = (MotionEvent) obj;
                motionEvent.getClass();
                TaggedWrapper taggedWrapper = channelSwitchController.host;
                final View channelButton = taggedWrapper.getVideoControls().channelButton;
                // The shared Rect is reused for every event to avoid allocating on each touch.
                final Rect rect = channelSwitchController.bounds;
                // Raw coordinates are compared with the global visible rect, so both are in screen
                // space. A hidden button never matches.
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
                return Boolean.FALSE;
            default:
                ExportProgressDialog exportProgressDialog = (ExportProgressDialog) this.target;
                AppCompatButton appCompatButton = (AppCompatButton) obj;
                Unit unit4 = Unit.INSTANCE;
                appCompatButton.getClass();
                // viewDestroyed makes repeated cancel clicks do nothing after the first one.
                if (!exportProgressDialog.viewDestroyed) {
                    exportProgressDialog.viewDestroyed = true;
                    // The fallback timer is stopped before the job is cancelled and the dialog
                    // dismissed, so it cannot fire in between.
                    exportProgressDialog.cancelFallbackTimer();
                    Logger2.log(4, "VideoEditExportDlg", "用户取消导出");
                    Task task2 = exportProgressDialog.exportJob;
                    if (task2 != null) {
                        task2.run();
                    }
                    exportProgressDialog.dismissSafely();
                }
                return unit4;
        }
    }

    /**
     * obj is ignored, and obj2 becomes the target.
     */
    public DispatchAction(Object obj, Object obj2, byte b) {
        this.classId = b;
        this.target = obj2;
    }
}
