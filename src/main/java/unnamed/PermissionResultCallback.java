/*
 * Turns the two-list permission result into either a granted or a denied callback for subclasses,
 * with an optional toast on denial.
 */
package unnamed;


import com.lornenex.core.R;
import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.List;

public abstract class PermissionResultCallback implements OnPermissionCallback {
    public final boolean showTipOnDenied;

    public abstract void onDeniedResult(List list, boolean doNotAskAgain);

    public abstract void onGrantedResult(List list);

    public PermissionResultCallback(boolean showTipOnDenied) {
        this.showTipOnDenied = showTipOnDenied;
    }

    @Override
    public void onPermissionResult(List granted, List denied) {
        granted.getClass();
        denied.getClass();
        boolean doNotAskAgain = false;
        // The do-not-ask-again check needs an activity; when ActivityUtils finds no top activity,
        // the flag stays false.
        if (!denied.isEmpty()) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(topActivity, denied);
            }
        }
        // Any denied permission selects the denied path, even when others were granted, so the
        // granted list is reported only when nothing was denied.
        if (denied.isEmpty()) {
            onGrantedResult(granted);
            return;
        }
        if (this.showTipOnDenied) {
            AppUtils2.showLongToastRes(R.string.permission_denied_base_tip);
        }
        onDeniedResult(denied, doNotAskAgain);
    }
}
