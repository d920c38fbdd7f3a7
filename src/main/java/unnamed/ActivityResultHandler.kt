/*
 * Handles the result of an activity launched from ConnectManagerFragment and picks a follow-up on
 * the fragment's view model based on the kind byte given at construction. For kind 0, the result
 * of the guide page, RESULT_OK starts a connection attempt. That attempt branches on
 * DeviceSwitchState when a device switch is armed. Any other result code clears an armed switch
 * and refetches device info under the view model's connectionGate mutex. Every other kind only
 * logs and sets returnedFromSystemWifi.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import com.lornenex.ucam.device.model.DashcamConnectInfo

/**
 * kind selects the branch in onActivityResult: 0 takes the guide-result path, and any other value
 * takes the flag-only path.
 */
class ActivityResultHandler(
    private val owner: ConnectManagerFragment,
    private val kind: Byte
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0.toByte() -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val viewModel = owner.viewModel
                    val requireActivity: FragmentActivity = owner.requireActivity()
                    // Set before any branching, so every RESULT_OK path leaves connectRequested
                    // true.
                    viewModel.connectRequested = true
                    // With no switch armed, the ordinary connect flow starts from the
                    // location-service check.
                    if (!DeviceSwitchState.armed) {
                        Logger2.logMessage(
                            "\u5f15\u5bfc\u9875 RESULT_OK\uff0c\u5f00\u59cb\u63e1\u624b preferLinkedWifi=true",
                            viewModel.logTag
                        )
                        viewModel.checkLocationService(requireActivity)
                    } else {
                        val prev = DeviceSwitchState.previousReason
                        val lost = DeviceSwitchState.lost
                        // A null linked info becomes an empty SSID, and an empty SSID can never
                        // satisfy the first branch below.
                        val linkedSsid = WifiConnector.getInstance().getLinkedInfo()?.ssid ?: ""
                        Logger2.logMessage(
                            "\u6362\u673a\u56de\u7a0b prev=$prev linked=$linkedSsid lost=$lost preferLinkedWifi=true",
                            viewModel.logTag
                        )
                        when {
                            // The linked SSID is non-empty and differs from previousReason: with
                            // prev "A" and linked "B", silentReplace is set and ShellTaskLambda
                            // runs on the view model scope.
                            linkedSsid.isNotEmpty() && linkedSsid != prev -> {
                                viewModel.silentReplace = true
                                Logger2.logMessage(
                                    "\u6362\u673a\uff1a\u70ed\u70b9\u5df2\u5207\u6362 $prev \u2192 $linkedSsid\uff0c\u9759\u9ed8\u62c6\u65e7\u540e\u63e1\u624b",
                                    viewModel.logTag
                                )
                                viewModel.viewModelScope.launch {
                                    ShellTaskLambda(viewModel, requireActivity, null, null, null, 0)(this)
                                }
                            }
                            // Reached only when the linked SSID is empty or equals prev.
                            // connectStatus is reset to 0 on a copy of the current info, or on a
                            // default DashcamConnectInfo when it is null, before the location
                            // check reconnects.
                            lost -> {
                                viewModel.silentReplace = false
                                Logger2.logMessage(
                                    "\u6362\u673a\uff1aSSID \u4ecd\u4e3a\u539f\u673a\u4f46\u4e2d\u9014 LOST\uff0c\u9759\u9ed8\u91cd\u8fde $prev",
                                    viewModel.logTag
                                )
                                viewModel.connectInfo.value = (viewModel.connectInfo.value ?: DashcamConnectInfo())
                                    .copy(connectStatus = 0)
                                viewModel.checkLocationService(requireActivity)
                            }
                            else -> {
                                // SSID empty or unchanged and not lost: the switch state is
                                // cleared with a reason string, then connectToDashcam runs with
                                // preferLinkedWifi = true.
                                Logger2.logMessage("\u6362\u673a\uff1aSSID \u672a\u53d8\u4e14\u672a LOST\uff0c\u4fdd\u6301\u5df2\u8fde\u63a5", viewModel.logTag)
                                DeviceSwitchState.clearState("ssid_unchanged_no_lost")
                                viewModel.viewModelScope.launch {
                                    viewModel.connectToDashcam(requireActivity, preferLinkedWifi = true)
                                }
                            }
                        }
                    }
                } else {
                    val viewModel = owner.viewModel
                    // 用户从引导页取消时，清除残留的换机标志
                    if (DeviceSwitchState.armed) {
                        Logger2.logMessage("\u5f15\u5bfc\u53d6\u6d88\uff0c\u6e05\u9664\u6362\u673a\u6b66\u88c5", viewModel.logTag)
                        DeviceSwitchState.clearState("guide_cancelled")
                    }
                    // Runs whether or not a switch was armed. Holding connectionGate keeps the
                    // fetch from overlapping other work that locks the same mutex.
                    viewModel.viewModelScope.launch {
                        viewModel.connectionGate.withLock {
                            viewModel.executeFetchDeviceInfo()
                        }
                    }
                }
            }
            else -> {
                val viewModel = owner.viewModel
                Logger2.logMessage("\u5df2\u6807\u8bb0\uff1a\u4e0b\u6b21 onPageShow \u91cd\u8bd5\u63e1\u624b", viewModel.logTag)
                // Nothing connects here; the flag is only stored on the view model for other code
                // to act on.
                viewModel.returnedFromSystemWifi = true
            }
        }
    }
}
