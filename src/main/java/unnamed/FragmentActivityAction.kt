package unnamed

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists

/**
 * Connection guide, kind 1: the location rationale was accepted, so fine and coarse location are
 * requested; once granted the guide goes on to the WiFi settings, a denial is counted.
 */
class FragmentActivityAction(
    private val fragment: ConnectGuideFragment,
    private val activity: FragmentActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.pendingRequest = false
        val permissions = listOf(
            PermissionLists.getAccessFineLocationPermission(),
            PermissionLists.getAccessCoarseLocationPermission(),
        )
        XXPermissions.with(activity).permissions(permissions).request(OnPermissionCallback { _, denied ->
            if (denied.isEmpty()) {
                viewModel.retryCount = 0
                viewModel.checkLocationAndOpenWifi(activity)
            } else {
                viewModel.retryCount++
                Logger2.log(3, "ConnectGuideFragment", "location permission denied count=${viewModel.retryCount}")
            }
        })
    }
}
