// Stand-in for XXPermissions (not served by any registry): only the members this project calls.
package com.hjq.permissions.permission.base;

import android.content.Context;

/** One permission: its Android name and how to tell whether it is granted. */
public interface IPermission {
    String getPermissionName();

    boolean isGrantedPermission(Context context);

    /** False for permissions granted through a settings page rather than the runtime dialog. */
    default boolean isRuntimePermission() {
        return true;
    }
}
