/*
 * Routes a single-argument callback to one of several behaviours, chosen by a byte id fixed at
 * construction. Each case casts the stored target and the argument to the types that case expects.
 * The cases rebuild a permission list, merge imported dashcam connection records and count the
 * inserts, refresh a file-browser shell's header, tabs and pager, pass strings, flags and times on
 * to view models or views, build a photo page fragment, and choose whether the start page goes on
 * or exits. Most ids return Unit, id 3 returns an Integer, id 15 a Fragment and id 26
 * Boolean.FALSE. A target and id that do not match fail with ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.tabs.TabLayout;
import com.calvimex.dvrpv.ui.startpage.StartPageActivity;
import com.lornenex.device.api.service.DeviceConnectionService;
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity;
import com.lornenex.ucam.device.model.DashcamConnectInfo;
import com.lornenex.ucam.feature.about.R;
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity;
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity;

import kotlin.jvm.functions.Function1;
import java.util.Iterator;
import java.util.List;

/* Shared single-argument callback; classId selects which captured behaviour runs on target. */
public final class DispatchAction implements Function1 {
    /**
     * Picks the switch branch in invoke. Only ids 2, 3, 6, 8, 9, 10, 13, 14, 15, 16, 20, 21, 22
     * and 26 act; any other id falls through to Unit without touching target.
     */
    public final byte classId;
    /**
     * Receiver for the chosen branch. Its runtime type must match what that classId's case casts
     * it to, for example an AppPermissionFragment for id 2 or a List of DashcamConnectInfo for id
     * 3.
     */
    public final Object target;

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
        // Shared scratch variable: case 3 holds the merged MAC address in it and case 15 holds the
        // page's file id.
        String string;
        switch (this.classId) {
            case 2:
                // Id 2: the argument is the list of permission rows and the target is the fragment
                // whose card shows them.
                AppPermissionFragment appPermissionFragment = (AppPermissionFragment) this.target;
                List list = (List) obj;
                // A null list is treated as empty, so the card is still cleared and ends up with
                // no rows.
                if (list == null) {
                    list = java.util.Collections.emptyList();
                }
                ViewGroup container = ((FragmentAppPermissionBinding) appPermissionFragment.getBinding()).permissionCard;
                // Clearing first makes each call replace the rows instead of appending to earlier
                // ones.
                container.removeAllViews();
                Iterator it = list.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i3 = i2 + 1;
                    // Guards the running index against wrapping negative after int overflow; the
                    // throw null only ends the branch if the helper call returns.
                    if (i2 < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }
                    final KeyValueFlag keyValueFlag = (KeyValueFlag) next;
                    // Inflated with attachToRoot false, so the row joins the container only
                    // through the explicit addView once all its views are found.
                    View inflate = appPermissionFragment.getLayoutInflater().inflate(R.layout.item_permission_row, container, false);
                    // i4 always holds the id being looked up, so the failure message names the
                    // first view that was missing.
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
                                    // 8 is GONE and 0 is VISIBLE: only the last row hides its
                                    // divider. With three items, rows 0 and 1 show it and row 2
                                    // hides it.
                                    findChild.setVisibility(i2 == list.size() - 1 ? 8 : 0);
                                    // Each row's listener captures the fragment and that row's own
                                    // item, so a click acts on the tapped permission.
                                    linearLayout2.setOnClickListener(new ActionClickListener(appPermissionFragment, keyValueFlag, (byte) 2));
                                    container.addView(linearLayout2);
                                    // The index moves forward only after a row was fully built and
                                    // added.
                                    i2 = i3;
                                    continue;
                                }
                            }
                        }
                    }
                    // Reached when any of the four lookups returned null; the message uses the
                    // resource name of the id held in i4.
                    String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4));
                    ThrowHelper.throwWithMessage(concat);
                    return null;
                }
                return Unit.INSTANCE;
            case 3:
                // Id 3: the target is the imported list and the argument is the store that rows
                // are looked up in and saved to.
                List list2 = (List) this.target;
                ConnectInfoRequest connectInfoRequest = (ConnectInfoRequest) obj;
                // getClass() serves as a null check; a null argument throws NullPointerException
                // before any row is read.
                connectInfoRequest.getClass();
                Iterator it2 = list2.iterator();
                // Counts only newly inserted rows; merges into existing rows are not counted.
                int i6 = 0;
                while (it2.hasNext()) {
                    DashcamConnectInfo dashcamConnectInfo = (DashcamConnectInfo) it2.next();
                    try {
                        String trim = StringUtils.trim(dashcamConnectInfo.getSsid()).toString();
                        // SSIDs are trimmed before use, so an all-space SSID such as "  " becomes
                        // empty and the row is skipped.
                        if (trim.length() == 0) {
                            continue;
                        } else {
                            // A stored row with the same trimmed SSID chooses the merge path; no
                            // match chooses insert.
                            DashcamConnectInfoEntity bySsid = connectInfoRequest.findBySsid(trim);
                            if (bySsid == null) {
                                // A create time of zero or less counts as absent and falls back to
                                // the current time, so createTime 0 stores now.
                                Long valueOf = !(dashcamConnectInfo.getCreateTime() > 0) ? null : Long.valueOf(dashcamConnectInfo.getCreateTime());
                                long currentTimeMillis = System.currentTimeMillis();
                                long longValue = valueOf != null ? valueOf.longValue() : currentTimeMillis;
                                // An absent latest-connect time falls back to the chosen create
                                // time at save: create 1000 with latest 0 stores 1000 for both.
                                Long valueOf2 = !(dashcamConnectInfo.getLatestConnectTime() > 0) ? null : Long.valueOf(dashcamConnectInfo.getLatestConnectTime());
                                String mac = dashcamConnectInfo.getMac();
                                // A null or blank MAC is stored as null, never as an empty string.
                                String str = (mac == null || StringUtils.isBlank(mac)) ? null : mac;
                                String password = dashcamConnectInfo.getPassword();
                                boolean isSelected = dashcamConnectInfo.isSelected();
                                String model = dashcamConnectInfo.getModel();
                                String bleMac = dashcamConnectInfo.getBleMac();
                                // An empty BLE MAC is replaced by the fixed placeholder text
                                // before saving.
                                if (bleMac.length() == 0) {
                                    bleMac = "00:00:00:00:00:00";
                                }
                                // Argument order matches the copy call below, so the last argument
                                // is the first-notice-acked flag; new rows start with it false.
                                connectInfoRequest.save(new DashcamConnectInfoEntity(trim, str, password, isSelected, longValue, valueOf2 != null ? valueOf2.longValue() : longValue, model, bleMac, false));
                                // Counted only after save returns; a save that throws goes to the
                                // catch and is not counted.
                                i6++;
                            } else {
                                // The stored password is kept unless it is empty, in which case
                                // the imported one fills it.
                                String str2 = bySsid.getPassword();
                                if (str2.length() == 0) {
                                    str2 = dashcamConnectInfo.getPassword();
                                }
                                // MAC priority: the stored value if non-blank, else the imported
                                // value if non-blank, else null.
                                String str3 = bySsid.getMac();
                                if (str3 != null && !StringUtils.isBlank(str3)) {
                                    string = str3;
                                } else {
                                    string = dashcamConnectInfo.getMac();
                                    if (string == null || StringUtils.isBlank(string)) {
                                        string = null;
                                    }
                                }
                                // The write is skipped when neither field changed. A stored blank
                                // MAC such as " " with a blank import gives null here, which
                                // differs, so the row is saved with the MAC set to null.
                                if (Intrinsics.areEqual(str2, bySsid.getPassword()) && Intrinsics.areEqual(string, bySsid.getMac())) {
                                    continue;
                                }
                                // Only the MAC and password change; SSID, selection, times, model,
                                // BLE MAC and the notice flag are copied from the stored row.
                                connectInfoRequest.save(bySsid.copy(bySsid.getSsid(), string, str2, bySsid.isSelected(), bySsid.getCreateTime(), bySsid.getLatestConnectTime(), bySsid.getModel(), bySsid.getBleMac(), bySsid.getFirstNoticeAcked()));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure on one row is logged and the loop goes on to the next row,
                        // so one bad record does not stop the import.
                        Logger2.error("mergeImport row skip: " + e.getMessage(), "DashcamConnectInfoDao", e);
                    }
                }
                // Returns the insert count boxed as Integer instead of Unit.
                return Integer.valueOf(i6);
            case 6:
                // Id 6: applies a browse state to a shell that shows a back button and a plain
                // title instead of storage tabs.
                final DownloadedBrowseFragment shellFragment = (DownloadedBrowseFragment) this.target;
                BrowseState browseState = (BrowseState) obj;
                browseState.getClass();
                final View shellBack = ((FileManagerShellBinding) shellFragment.getBinding()).shellBack;
                int i7 = browseState.titleRes;
                final String str4 = browseState.category;
                // 0 is VISIBLE and 8 is GONE here and in the visibility calls below.
                shellBack.setVisibility(browseState.showBack ? 0 : 8);
                ((FileManagerShellBinding) shellFragment.getBinding()).downloadEntry.setVisibility(8);
                ((FileManagerShellBinding) shellFragment.getBinding()).storageTab.setVisibility(8);
                ((FileManagerShellBinding) shellFragment.getBinding()).shellTitle.setVisibility(0);
                ((FileManagerShellBinding) shellFragment.getBinding()).shellEdit.setVisibility(browseState.showEdit ? 0 : 8);
                // A titleRes of 0 means no new title, and the text already shown stays.
                if (i7 != 0) {
                    ((FileManagerShellBinding) shellFragment.getBinding()).shellTitle.setText(i7);
                }
                String str5 = shellFragment.currentTitle;
                // True only when there was an earlier category and it differs. null to "video"
                // gives false; "video" to "photo" gives true.
                final boolean z = (str5 == null || str5.equals(str4)) ? false : true;
                // Stored before mounting so the next state is compared against this category.
                shellFragment.currentTitle = str4;
                FileBrowserHelper.mountCategoryPager(shellFragment, (FileManagerShellBinding) shellFragment.getBinding(), str4, z);
                return Unit.INSTANCE;
            case 8:
                // Id 8: passes the non-null message on to the view model's loading display.
                String str6 = (String) obj;
                str6.getClass();
                ((FileListViewModel) this.target).showLoading(str6);
                return Unit.INSTANCE;
            case 9:
                // Id 9: like id 6, except the back button is always hidden and a category change
                // also ends selection.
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
                // On a real category switch, selection mode is left and the back callback is
                // disabled, so back no longer targets the old selection.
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
                // Id 10: shows storage tabs instead of a title and hides the download entry and
                // both of its badges.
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
                List<StorageTab> list3 = browseState3.tabs;
                // Raised before the tabs are rebuilt or re-synced and lowered once that work
                // finishes.
                fileManagerShellFragment.storageReady = true;
                TabLayout tabLayout = ((FileManagerShellBinding) fileManagerShellFragment.getBinding()).storageTab;
                int tabCount = tabLayout.getTabCount();
                final int size = list3.size();
                // A different tab count triggers a full rebuild; an equal count updates the
                // existing tabs in place. Two tabs and three entries means a rebuild.
                if (tabCount != size) {
                    tabLayout.removeAllTabs();
                    for (StorageTab pair2 : list3) {
                        TabLayout.Tab newTab = tabLayout.newTab();
                        int i10 = pair2.titleRes;
                        View view2 = newTab.parent;
                        if (view2 != null) {
                            newTab.setText(view2.getResources().getText(i10));
                            newTab.setTag(pair2.key);
                            // The tab whose key equals the current category is added already
                            // selected.
                            tabLayout.addTab(newTab, pair2.key.equals(str9));
                        } else {
                            ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                            return null;
                        }
                    }
                } else {
                    // In-place path: counts match, so index i11 is valid for both the tabs and the
                    // list.
                    final int tabCount2 = tabLayout.getTabCount();
                    int i11 = 0;
                    while (i11 < tabCount2) {
                        TabLayout.Tab tabAt = tabLayout.getTabAt(i11);
                        if (tabAt != null) {
                            StorageTab pair22 = i11 < list3.size() ? list3.get(i11) : null;
                            String str10 = pair22 != null ? pair22.key : null;
                            tabAt.setTag((String) str10);
                            int i12 = list3.get(i11).titleRes;
                            View view3 = tabAt.parent;
                            if (view3 == null) {
                                ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                                return null;
                            }
                            tabAt.setText(view3.getResources().getText(i12));
                            // Only the tab whose key equals the current category is considered for
                            // selection.
                            if (Intrinsics.areEqual(str10, str9)) {
                                TabLayout tabLayout2 = tabAt.parent;
                                if (tabLayout2 == null) {
                                    ErrorDispatcher.throwIllegalArgumentMessage("Tab not attached to a TabLayout");
                                    return null;
                                }
                                final int selectedTabPosition = tabLayout2.getSelectedTabPosition();
                                // selectTab runs only when this tab is not already the selected
                                // one, so selecting it again is avoided.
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
                // Lowered after both tab paths; the throwing branches above leave the method
                // before reaching this.
                fileManagerShellFragment.storageReady = false;
                String str11 = fileManagerShellFragment.currentMode;
                // Same change test as id 6, but a change here only leaves selection mode.
                final boolean z5 = (str11 == null || str11.equals(str9)) ? false : true;
                if (z5) {
                    fileManagerShellFragment.selectMode = false;
                }
                fileManagerShellFragment.currentMode = str9;
                FileBrowserHelper.mountCategoryPager(fileManagerShellFragment, (FileManagerShellBinding) fileManagerShellFragment.getBinding(), str9, z5);
                return Unit.INSTANCE;
            case 13:
                // Id 13: stores a notification built from the service in the foreground state
                // passed in.
                DeviceConnectionService deviceConnectionService = (DeviceConnectionService) this.target;
                ServiceForegroundState foregroundState = (ServiceForegroundState) obj;
                foregroundState.getClass();
                foregroundState.foregroundFlag = NotificationBuilder.build(deviceConnectionService);
                return Unit.INSTANCE;
            case 14:
                // Id 14: the argument is a reason string for a possible connection loss.
                final NovatekSocketControl novatekSocketControl = (NovatekSocketControl) this.target;
                String str13 = (String) obj;
                Unit unit2 = Unit.INSTANCE;
                str13.getClass();
                // The loss is recorded only while connected and not forcing a reconnect; in any
                // other state the string is ignored.
                if (!novatekSocketControl.forceReconnect && novatekSocketControl.connectionState.get() == ConnectionState.CONNECTED) {
                    novatekSocketControl.markLost(str13);
                }
                return unit2;
            case 15:
                // Id 15: builds the pager page for the position given as the argument.
                final PlayerPhotoActivity playerPhotoActivity = (PlayerPhotoActivity) this.target;
                final int intValue = ((Integer) obj).intValue();
                // getOrNull returns null for an out-of-range position, so position 5 with three
                // items gives an empty file id.
                PlayerParams playerParams = (PlayerParams) kotlin.collections.CollectionsKt.getOrNull(((PhotoPageModel) playerPhotoActivity.getViewModel()).items, intValue);
                if (playerParams == null) {
                    string = null;
                } else {
                    string = playerParams.fileId;
                }
                if (string == null) {
                    string = "";
                }
                Fragment fragment = new PlayerPhotoPageFragment();
                // Bundle(0) only sets the starting capacity; the single entry is added right
                // after.
                Bundle bundle = new Bundle(0);
                bundle.putString("file_id", string);
                fragment.setArguments(bundle);
                // Returns the new fragment, not Unit.
                return fragment;
            case 16:
                final PlayerScreenshotActivity playerScreenshotActivity = (PlayerScreenshotActivity) this.target;
                // Id 16: stores the seek time in milliseconds in the screenshot view model.
                final long longValue2 = ((Long) obj).longValue();
                ((PlayerScreenshotViewModel) playerScreenshotActivity.getViewModel()).seekTimeMs = longValue2;
                return Unit.INSTANCE;
            // Id 20: copies the boxed flag into the screenshot timeline.
            case 20:
                ((ScreenshotTimeline) this.target).progressActive = (Boolean) obj;
                return Unit.INSTANCE;
            // Id 21: copies the boxed flag into the segment timeline.
            case 21:
                ((SegmentTimeline) this.target).userScrolling = (Boolean) obj;
                return Unit.INSTANCE;
            case 22:
                Task task = (Task) this.target;
                // The argument is only null-checked. The result comes from task.invoke.
                obj.getClass();
                return task.invoke();
            case 26:
                // Id 26: the boolean argument chooses between continuing the start page and
                // exiting.
                final StartPageActivity startPageActivity = (StartPageActivity) this.target;
                if (((Boolean) obj).booleanValue()) {
                    int i16 = StartPageActivity.DEFAULT_FLAG;
                    // True starts the launch block with false and this activity as arguments.
                    new StartPageLaunchBlock(false, startPageActivity, null).start();
                } else {
                    int i17 = StartPageActivity.DEFAULT_FLAG;
                    Logger2.log(6, "lib_core", "exitAppCompat delayMillis=0");
                    // False finishes every activity and then posts the exit action to the UI
                    // thread.
                    ActivityUtils.finishAllActivities();
                    DefaultValueProvider exitAction = new DefaultValueProvider((byte) 5);
                    ThreadUtils.runOnUiThread(exitAction::invoke);
                }
                // Both paths return Boolean.FALSE.
                return Boolean.FALSE;
        }
        // Any id without a case returns Unit and does nothing.
        return Unit.INSTANCE;
    }

    /**
     * Only the second argument becomes the target; the first is not stored.
     */
    public DispatchAction(Object obj, Object obj2, byte b) {
        this.classId = b;
        this.target = obj2;
    }
}
