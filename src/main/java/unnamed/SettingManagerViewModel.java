/*
 * Backs the device settings page. It keeps the last loaded settings in pendingResult, exposes
 * observable values for the item list, the menu key and the format, reset and sync-date dialogs,
 * and reacts to page and item events. onPageShow starts a load coroutine when nothing is loaded
 * yet, or one reload after the user returns from a sub-page. onItemClick either navigates to a
 * sub-page, sets a dialog flag, or launches a coroutine for checkable items. Every navigation sets
 * pendingSilentReload, so the next page show refreshes values that were changed elsewhere.
 */
package unnamed;

import android.app.Application;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class SettingManagerViewModel extends DeviceViewModel {
    /**
     * Last loaded items. While this is empty, onPageShow starts a load with flag true each time.
     */
    public List pendingResult = kotlin.collections.CollectionsKt.emptyList();
    public final SettingsManager repository;
    public final String viewModelTag = "SetManagerVM";
    public final String featureKey = "feature_settings";
    /**
     * Each underscored value and its public alias are the same object, so observers of the alias
     * see every write.
     */
    public final MainThreadMutableValue _items = new MainThreadMutableValue(kotlin.collections.CollectionsKt.emptyList());
    public final MainThreadMutableValue items = _items;
    public final MainThreadMutableValue _menuKey = new MainThreadMutableValue();
    public final MainThreadMutableValue menuKey = _menuKey;
    public final MainThreadMutableValue _menuOptions = new MainThreadMutableValue();
    public final MainThreadMutableValue _pendingResultOptions = new MainThreadMutableValue();
    public final MainThreadMutableValue pendingResultOptions = _pendingResultOptions;
    public final MainThreadMutableValue _showFormatDialog;
    public final MainThreadMutableValue showFormatDialog;
    public final MainThreadMutableValue _showResetDialog;
    public final MainThreadMutableValue showResetDialog;
    public final MainThreadMutableValue _showSyncDateDialog;
    public final MainThreadMutableValue showSyncDateDialog;
    /**
     * Set whenever onItemClick opens another page. onPageShow clears it when it starts the single
     * reload.
     */
    public boolean pendingSilentReload;

    public SettingManagerViewModel(Application application) {
        super(application);
        // All three dialog flags start false. onItemClick sets one of them to true to request its
        // dialog.
        Boolean valueOf = Boolean.FALSE;
        this._showFormatDialog = new MainThreadMutableValue(valueOf);
        this.showFormatDialog = this._showFormatDialog;
        this._showResetDialog = new MainThreadMutableValue(valueOf);
        this.showResetDialog = this._showResetDialog;
        this._showSyncDateDialog = new MainThreadMutableValue(valueOf);
        this.showSyncDateDialog = this._showSyncDateDialog;
        this.repository = new SettingsManager(application);
    }

    @Override
    public final String getViewModelTag() {
        return this.viewModelTag;
    }

    @Override
    public final String getPageKey() {
        return this.featureKey;
    }

    @Override
    public final void onPageShow() {
        Logger2.debug("onPageShow empty=" + this.pendingResult.isEmpty() + " pendingSilent=" + this.pendingSilentReload, this.viewModelTag);
        super.onPageShow();
        // Three cases. No items yet: load with flag true. Items present and returning from a
        // sub-page: one reload with flag false, with the marker cleared so a later plain resume
        // does not reload. Otherwise nothing is started.
        if (this.pendingResult.isEmpty()) {
            CoroutineLaunchers.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new WaitWarmCoroutine(true, this, null), 3);
        } else if (this.pendingSilentReload) {
            this.pendingSilentReload = false;
            CoroutineLaunchers.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, new WaitWarmCoroutine(false, this, null), 3);
        } else {
            Logger2.log(3, this.viewModelTag, "onPageShow skip reload (纯 resume)");
        }
    }

    @Override
    public final void onPageHide() {
        Logger2.debug("onPageHide", this.viewModelTag);
        super.onPageHide();
    }

    /**
     * Only types 2 and 4 react; every other type is ignored.
     */
    public final void onItemClick(SettingItem item) {
        Logger2.debug("onItemClick type=" + item.type + " cmd=" + item.cmd, this.viewModelTag);
        int i = item.type;
        // A type 2 item opens a page or dialog chosen by cmd. A null cmd, or one that matches no
        // case, falls through to the generic detail page.
        if (i == 2) {
            String str = item.cmd;
            if (str != null) {
                switch (str) {
                    case "plate_number": {
                        // Only the plate value's length is logged, or 0 when there is no value.
                        LogFormatter2.logLength(item.value != null ? item.value.length() : 0, 3, "open plate page len=", this.viewModelTag);
                        // Marks a reload for when the settings page is shown again after the plate
                        // page.
                        this.pendingSilentReload = true;
                        LinkedList backStack = TaskQueueHolder.queue;
                        FileManagerRoute route = new FileManagerRoute("feature_settings_plate");
                        // A null value is passed on as an empty string.
                        route.extras.putString("setting_plate", item.value == null ? "" : item.value);
                        FileManagerRoute.navigate(route, null, 3);
                        return;
                    }
                    // These cases only set a dialog flag. No reload is marked, because the
                    // settings page stays shown.
                    case "CMD_SET_TIME":
                        Logger2.log(3, this.viewModelTag, "show sync date dialog");
                        this._showSyncDateDialog.setValue(Boolean.TRUE);
                        return;
                    case "3003": {
                        Logger2.log(3, this.viewModelTag, "open WiFi SSID page");
                        // Like every page change here, marks a reload for the return to this page.
                        this.pendingSilentReload = true;
                        LinkedList backStack = TaskQueueHolder.queue;
                        FileManagerRoute.navigate(new FileManagerRoute("feature_set_ssid"), null, 3);
                        return;
                    }
                    case "3004": {
                        Logger2.log(3, this.viewModelTag, "open WiFi password page");
                        this.pendingSilentReload = true;
                        LinkedList backStack = TaskQueueHolder.queue;
                        FileManagerRoute.navigate(new FileManagerRoute("feature_settings_wifi_password"), null, 3);
                        return;
                    }
                    case "3011":
                        Logger2.log(3, this.viewModelTag, "show reset factory dialog");
                        this._showResetDialog.setValue(Boolean.TRUE);
                        return;
                    case "3010":
                        Logger2.log(3, this.viewModelTag, "show format dialog");
                        this._showFormatDialog.setValue(Boolean.TRUE);
                        return;
                    default:
                        break;
                }
            }
            // Generic case: the detail page receives cmd, name and tip, and cmd may be null here.
            BuilderAppender.append(3, "open SettingDetail cmd=", str, this.viewModelTag);
            this.pendingSilentReload = true;
            LinkedList backStack = TaskQueueHolder.queue;
            FileManagerRoute route = new FileManagerRoute("feature_settings_child");
            BaseBundle extras = route.extras;
            extras.putString("setting_cmd", str);
            extras.putString("setting_name", item.name);
            extras.putString("setting_tip", item.tip);
            FileManagerRoute.navigate(route, null, 3);
            return;
        }
        // Past this point only type 4 (checkable) items remain.
        if (i != 4) {
            return;
        }
        String str2 = item.cmd;
        // A checkable item without cmd is ignored. Otherwise the coroutine gets the view model,
        // the item and its cmd.
        if (str2 != null) {
            CoroutineLaunchers.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(this), null, null, (kotlin.jvm.functions.Function2) new CoroutineTask(this, item, str2, null, (byte) 14), 3);
        }
    }

    /**
     * Rebuilds pendingResult as a new list. Every type 4 item whose cmd matches, not just the
     * first, is replaced by a copy with the new checked state. Other items are kept as the same
     * objects. The observable items value is not updated here.
     */
    public final void setItemChecked(String cmd, boolean checked) {
        Iterable iterable = this.pendingResult;
        // The initial capacity is the source size when that is known, else 10.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object element : iterable) {
            SettingItem settingItem = (SettingItem) element;
            if (kotlin.jvm.internal.Intrinsics.areEqual(settingItem.cmd, cmd) && settingItem.type == 4) {
                settingItem = SettingItem.withChecked(settingItem, checked);
            }
            arrayList.add(settingItem);
        }
        this.pendingResult = arrayList;
    }
}
