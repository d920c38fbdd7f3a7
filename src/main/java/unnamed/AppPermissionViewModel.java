/*
 * Builds the list of permission rows for an about screen and publishes it through a main-thread
 * observable value. loadPermissions assembles one KeyValueFlag for each permission group. Each row
 * holds a key, title and description string resources, the permissions to request, whether they
 * are currently granted and a denial message. It then replaces the whole published list and logs
 * it. Callers observe state and call loadPermissions again to refresh the granted flags.
 */
package unnamed;


import com.lornenex.ucam.feature.about.R;
import android.app.Application;
import android.os.Build;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import java.util.ArrayList;
import java.util.List;

public final class AppPermissionViewModel extends ViewModelBase {
    public final String tag;
    /**
     * mutableState and state point to the same holder because the constructor assigns one instance
     * to both, so writes through mutableState are what observers of state see.
     */
    public final MainThreadMutableValue mutableState;
    public final MainThreadMutableValue<List<KeyValueFlag>> state;

    public AppPermissionViewModel(Application application) {
        super(application);
        this.tag = "AppPermissionViewModel";
        // Starts with an empty list so observers get a value before loadPermissions first runs.
        MainThreadMutableValue _appInfoList = new MainThreadMutableValue(kotlin.collections.CollectionsKt.emptyList());
        this.mutableState = _appInfoList;
        this.state = _appInfoList;
    }

    public final void loadPermissions() {
        Application app = this.application;
        ArrayList appInfoList = new ArrayList();
        // Below API 29 a storage row comes first and requests both read and write external
        // storage. From API 29 on, the list starts with location and holds four rows instead of
        // five.
        if (Build.VERSION.SDK_INT < 29) {
            int label = R.string.about_permission_file_manage_title;
            int description = R.string.about_permission_file_manage_desc;
            List permissionNames = CollectionUtils.listOfArray(new IPermission[]{PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission()});
            boolean granted = MathUtil.isStorageGranted(app);
            Integer deniedMessage = R.string.about_permission_file_denied;
            appInfoList.add(new KeyValueFlag("file_manage", label, description, permissionNames, granted, deniedMessage));
        }

        KeyValueFlag[] permissionItems = new KeyValueFlag[3];
        int label2 = R.string.about_permission_location_title;
        int description2 = R.string.about_permission_location_desc;
        List permissionNames2 = CollectionUtils.listOfSingle(PermissionLists.getAccessFineLocationPermission());
        boolean granted2 = XXPermissions.isGrantedPermissions(app, CollectionUtils.listOfSingle(PermissionLists.getAccessFineLocationPermission()));
        Integer deniedMessage2 = R.string.about_permission_location_denied;
        permissionItems[0] = new KeyValueFlag("location", label2, description2, permissionNames2, granted2, deniedMessage2);

        int label3 = R.string.about_permission_nearby_title;
        int description3 = R.string.about_permission_nearby_desc;
        List permissionNames3 = CollectionUtils.listOfSingle(PermissionLists.getNearbyWifiDevicesPermission());
        boolean granted3 = XXPermissions.isGrantedPermissions(app, CollectionUtils.listOfSingle(PermissionLists.getNearbyWifiDevicesPermission()));
        Integer deniedMessage3 = R.string.about_permission_nearby_denied;
        permissionItems[1] = new KeyValueFlag("local_network", label3, description3, permissionNames3, granted3, deniedMessage3);

        int label4 = R.string.about_permission_notification_title;
        int description4 = R.string.about_permission_notification_desc;
        List permissionNames4 = CollectionUtils.listOfSingle(PermissionLists.getPostNotificationsPermission());
        // Notification state comes from whether notifications are enabled for the app, not from a
        // runtime permission check, so it also reflects the system notification switch.
        boolean granted4 = androidx.core.app.NotificationManagerCompat.from(app).areNotificationsEnabled();
        Integer deniedMessage4 = R.string.about_permission_notification_denied;
        permissionItems[2] = new KeyValueFlag("notification", label4, description4, permissionNames4, granted4, deniedMessage4);

        // The three fixed rows go after the optional storage row and before the battery row, which
        // keeps the displayed order stable.
        appInfoList.addAll(CollectionUtils.listOfArray(permissionItems));
        int label5 = R.string.about_permission_battery_title;
        int description5 = R.string.about_permission_battery_desc;
        List permissionNames5 = CollectionUtils.listOfSingle(PermissionLists.getRequestIgnoreBatteryOptimizationsPermission());
        boolean granted5 = XXPermissions.isGrantedPermissions(app, CollectionUtils.listOfSingle(PermissionLists.getRequestIgnoreBatteryOptimizationsPermission()));
        Integer deniedMessage5 = R.string.about_permission_battery_open_failed;
        appInfoList.add(new KeyValueFlag("battery_optimization", label5, description5, permissionNames5, granted5, deniedMessage5));
        // Each call publishes a new list rather than editing the old one, so observers see a fresh
        // value.
        this.mutableState.setValue(appInfoList);
        Logger2.log("".concat(CollectionUtils.joinToString(appInfoList, null, null, null, v -> (CharSequence) new DownloadTaskQuery((byte) 0).map(v), 31)), this.tag);
    }

    @Override
    public final String getTitle() {
        return this.tag;
    }
}
