// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

/** The permissions the app asks for. Outside its API range a permission counts as granted. */
public final class PermissionLists {
    private PermissionLists() {}

    public static IPermission getReadExternalStoragePermission() {
        return new Runtime(Manifest.permission.READ_EXTERNAL_STORAGE, 0, 32);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return new Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, 28);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new Runtime(Manifest.permission.ACCESS_FINE_LOCATION, 0, Integer.MAX_VALUE);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new Runtime(Manifest.permission.ACCESS_COARSE_LOCATION, 0, Integer.MAX_VALUE);
    }

    public static IPermission getNearbyWifiDevicesPermission() {
        return new Runtime(Manifest.permission.NEARBY_WIFI_DEVICES, 33, Integer.MAX_VALUE);
    }

    public static IPermission getPostNotificationsPermission() {
        return new Runtime(Manifest.permission.POST_NOTIFICATIONS, 33, Integer.MAX_VALUE) {
            @Override
            public boolean isGrantedPermission(Context context) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        };
    }

    public static IPermission getRequestIgnoreBatteryOptimizationsPermission() {
        return new Runtime(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, 23, Integer.MAX_VALUE) {
            @Override
            public boolean isGrantedPermission(Context context) {
                PowerManager pm = context.getSystemService(PowerManager.class);
                return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
            }

            @Override
            public boolean isRuntimePermission() {
                return false;
            }
        };
    }

    private static class Runtime implements IPermission {
        private final String name;
        private final int minSdk;
        private final int maxSdk;

        Runtime(String name, int minSdk, int maxSdk) {
            this.name = name;
            this.minSdk = minSdk;
            this.maxSdk = maxSdk;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public boolean isGrantedPermission(Context context) {
            if (Build.VERSION.SDK_INT < minSdk || Build.VERSION.SDK_INT > maxSdk) {
                return true;
            }
            return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
