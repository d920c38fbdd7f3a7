// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Receives the permissions granted and those still denied after a request. */
public interface OnPermissionCallback {
    void onPermissionResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
