// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Sees the outcome of a request before the callback; it decides whether and how to call it. */
public interface OnPermissionInterceptor {
    default void onRequestPermissionEnd(Activity activity, boolean skipRequest, List<IPermission> requestList,
                                        List<IPermission> grantedList, List<IPermission> deniedList, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionResult(grantedList, deniedList);
        }
    }
}
