// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Explains a request to the user; by default the request goes on at once. */
public interface OnPermissionDescription {
    default void askWhetherRequestPermission(Activity activity, List<IPermission> requestList,
                                             Runnable continueRequest, Runnable breakRequest) {
        continueRequest.run();
    }

    default void onRequestPermissionStart(Activity activity, List<IPermission> requestList) {}

    default void onRequestPermissionEnd(Activity activity, List<IPermission> requestList) {}
}
