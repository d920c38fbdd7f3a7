/*
 * Reloads the dashcam connection info from the owner's repository on the IO dispatcher and posts
 * it to owner.connectInfo, with the failure handling chosen by branch. Branch 0 only logs a
 * failure and posts nothing, so connectInfo keeps its last value. Any other branch posts null on
 * failure, and on success also logs the ssid and connect status.
 */
package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceInfoLambda(
    val owner: ConnectManagerViewModel,
    val branch: Byte /* 0: onGuideCancelled, 1: onPageShow */,
) {
    suspend operator fun invoke() {
        // Only 0 takes the first path. Any other byte value, not just 1, takes the page-show path.
        when (branch) {
            0.toByte() -> {
                // 取消引导后重新获取设备连接信息
                val connectInfo = try {
                    withContext(Dispatchers.IO) { owner.repository.getDeviceInfo() }
                } catch (e: Exception) {
                    Logger2.error(
                        "onGuideCancelled getDeviceInfo: ${e.message}",
                        owner.logTag,
                        e
                    )
                    // An early return here skips the post, so observers keep the previous info.
                    return
                }
                try {
                    // A non-null result of another type makes this cast throw; that is caught
                    // below and nothing is posted.
                    owner.connectInfo.postValue(connectInfo as DashcamConnectInfo?)
                } catch (e: Exception) {
                    Logger2.error("onGuideCancelled getDeviceInfo: ${e.message}", owner.logTag, e)
                }
            }

            else -> {
                // 页面显示时重新获取设备信息
                val tag = owner.logTag
                val connectInfo = try {
                    withContext(Dispatchers.IO) { owner.repository.getDeviceInfo() }
                } catch (e: Exception) {
                    ErrorLog.logFailure("getDeviceInfo failed: ", e.message, e, tag)
                    // Posting null clears the info for observers instead of leaving a stale value.
                    owner.connectInfo.postValue(null)
                    return
                }
                try {
                    val info = connectInfo as DashcamConnectInfo?
                    Logger2.debug(
                        "onPageShow device ssid=${info?.ssid} status=${info?.connectStatus}",
                        tag
                    )
                    owner.connectInfo.postValue(info)
                } catch (e: Exception) {
                    ErrorLog.logFailure("getDeviceInfo failed: ", e.message, e, tag)
                    // A failed cast also clears the info, the same as a failed fetch.
                    owner.connectInfo.postValue(null)
                }
            }
        }
    }
}
