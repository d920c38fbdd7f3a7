/*
 * Disconnects the current dashcam, stores its connect info with connectStatus 0, and for a plain
 * disconnect shows a toast and returns to the index; the coordinator's running flag is always
 * cleared last, after a delay.
 */
package unnamed

import android.util.Log
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/** 断开设备连接并重置连接状态；结束后延迟再解锁。 */
suspend fun deviceDisconnectAction(caller: String, isSwitchDevice: Boolean, isLocalBrowse: Boolean) {
    try {
        ConnectManagerImpl.defaultPolicy.disConnect()
        val info: DashcamConnectInfo = ConnectManagerImpl.defaultPolicy.connectInfo
        // The copy changes only connectStatus, which is logged below as NONE; all other fields are
        // kept.
        ConnectManagerImpl.defaultPolicy.updateConnectInfo(info.copy(connectStatus = 0))
        Logger2.log(
            Log.INFO,
            "DeviceDisconnectCoordinator",
            "disConnect done connectStatus=NONE source=$caller switch=$isSwitchDevice localBrowse=$isLocalBrowse",
        )
        // Switching devices only logs the first line, and local browsing stays on local media.
        if (!isSwitchDevice && !isLocalBrowse) {
            AppUtils2.showShortToastRes(R.string.device_disconnected)
            DeviceFolderTree.popToIndex()
            Logger2.log(Log.INFO, "DeviceDisconnectCoordinator", "onDashcamDisconnect end → popToIndex source=$caller")
        } else if (isLocalBrowse) {
            Logger2.log(Log.INFO, "DeviceDisconnectCoordinator", "onDashcamDisconnect end → stay on local media source=$caller")
        }
    } catch (e: Exception) {
        // Exceptions are logged, not rethrown.
        Logger2.logThrowable("onDashcamDisconnect: ${e.message}", "DeviceDisconnectCoordinator", e)
    } finally {
        // NonCancellable lets the delay and reset finish even if the caller is cancelled, so
        // running is not left set.
        withContext(NonCancellable) {
            delay(500.milliseconds)
            DeviceDisconnectCoordinator.running.set(false)
        }
    }
}
