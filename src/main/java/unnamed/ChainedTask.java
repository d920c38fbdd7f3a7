package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * Result of the location permission request that SwitchTask kinds 1 and 2 start. Kind 26 (connect
 * guide): a full grant goes on to the location-service check and the Wi-Fi settings, a denial is
 * counted. Kind 27 (connect manager): a denial is counted, then SwitchTask kind 3 re-checks the
 * permission (connects on a grant, offers the Wi-Fi route after repeated denials).
 */
public final class ChainedTask implements OnPermissionCallback {
    public final byte kind;
    public final Object viewModel;
    public final FragmentActivity activity;

    public ChainedTask(Object viewModel, FragmentActivity activity, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<IPermission> grantedList, List<IPermission> deniedList) {
        boolean denied = deniedList != null && !deniedList.isEmpty();
        switch (kind) {
            case 26: {
                ConnectGuideViewModel vm = (ConnectGuideViewModel) viewModel;
                Logger2.info("location permission result denied=" + denied, vm.tag);
                if (denied) {
                    vm.retryCount++;
                } else {
                    vm.retryCount = 0;
                    vm.checkLocationAndOpenWifi(activity);
                }
                return;
            }
            default: {
                ConnectManagerViewModel vm = (ConnectManagerViewModel) viewModel;
                Logger2.info("location permission result denied=" + denied, vm.logTag);
                if (denied) {
                    vm.retryCount++;
                }
                new SwitchTask(vm, activity, (byte) 3).invoke();
                return;
            }
        }
    }
}
