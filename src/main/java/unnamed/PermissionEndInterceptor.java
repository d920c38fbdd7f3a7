/*
 * Ends a permission request by passing the granted and denied lists straight to the caller's
 * callback, ignoring the activity, the boolean and the full permission list. Two shared instances
 * exist, one with kind 0 and one with kind 1.
 */
package unnamed;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;

import java.util.List;

public final class PermissionEndInterceptor implements OnPermissionInterceptor {
    public final byte kind;
    public static final PermissionEndInterceptor DEFAULT_INSTANCE = new PermissionEndInterceptor((byte) 0);
    public static final PermissionEndInterceptor ALTERNATE_INSTANCE = new PermissionEndInterceptor((byte) 1);

    public PermissionEndInterceptor(byte b) {
        this.kind = b;
    }

    @Override
    public final void onRequestPermissionEnd(Activity activity, boolean z, List allPermissions, List grantedList, List deniedList, OnPermissionCallback onPermissionCallback) {
        // Both branches do the same thing, so every kind value, not only 0 and 1, forwards the
        // result in the same way.
        switch (this.kind) {
            case 0:
                // When the callback is null, the result is simply not delivered.
                if (onPermissionCallback != null) {
                    onPermissionCallback.onPermissionResult(grantedList, deniedList);
                    return;
                }
                return;
            default:
                if (onPermissionCallback != null) {
                    onPermissionCallback.onPermissionResult(grantedList, deniedList);
                    return;
                }
                return;
        }
    }
}
