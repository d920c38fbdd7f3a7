/*
 * Drives one connection handshake from the UI: it raises the connecting flag and loading
 * indicator, asks the repository to activate the session, and publishes either the connection info
 * or a ConnectError for the failure dialog. A cancelled handshake is only logged. The finally
 * block then lowers the indicator and flag and clears an armed device switch state, whatever the
 * outcome.
 */
package unnamed

import com.lornenex.ucam.ui.R

class HandshakeUiLoader(
    private val viewModel: ConnectManagerViewModel,
    private val preferLinkedWifi: Boolean,
    private val showSuccessToast: Boolean,
) {
    suspend fun invoke() {
        viewModel.connectingFlag.update(true)
        viewModel.showLoading()
        Logger2.info("handshake UI loading start preferLinkedWifi=$preferLinkedWifi", tag = viewModel.logTag)
        try {
            try {
                val info = viewModel.repository.setSessionActive(preferLinkedWifi)
                // This is reached only after setSessionActive returns, so a failed or cancelled
                // handshake leaves connectRequested set.
                viewModel.connectRequested = false
                Logger2.info(
                    "handshake UI success ssid=${info.ssid} status=${info.connectStatus}",
                    tag = viewModel.logTag,
                )
                viewModel.connectInfo.update(info)
                if (showSuccessToast) {
                    viewModel.ssidLive.update(R.string.device_connect_successful)
                }
                viewModel.showFirstConnectNotice("", false, false)
            } catch (_: CancelledException) {
                // A cancelled handshake is not reported as a failure.
                Logger2.info("handshake cancelled（不标 FAIL）", tag = viewModel.logTag)
            } catch (_: DeviceBusyException) {
                Logger2.info("fail dialog: WIFI_DISABLED", tag = viewModel.logTag)
                // Each failure branch marks the connection failed and then posts a ConnectError;
                // the last three branches all post CONNECT_FAIL.
                viewModel.markConnectFailed()
                viewModel.locationLive.update(ConnectError.WIFI_DISABLED)
            } catch (e: DeviceException) {
                Logger2.info("fail dialog: DEVICE_UNRESPONSIVE msg=${e.message}", tag = viewModel.logTag)
                viewModel.markConnectFailed()
                viewModel.locationLive.update(ConnectError.DEVICE_UNRESPONSIVE)
            } catch (e: UnsupportedModelException) {
                Logger2.info("fail dialog: CONNECT_FAIL (TimeoutError) msg=${e.message}", tag = viewModel.logTag)
                viewModel.markConnectFailed()
                viewModel.locationLive.update(ConnectError.CONNECT_FAIL)
            } catch (_: ConnectFailedException) {
                Logger2.info("fail dialog: CONNECT_FAIL", tag = viewModel.logTag)
                viewModel.markConnectFailed()
                viewModel.locationLive.update(ConnectError.CONNECT_FAIL)
            } catch (e: Exception) {
                // Kotlin takes the first matching catch, so the specific exception types above
                // must stay ahead of this catch-all.
                Logger2.error("startConnect: ${e.message}", viewModel.logTag, e)
                viewModel.markConnectFailed()
                viewModel.locationLive.update(ConnectError.CONNECT_FAIL)
            }
        } finally {
            // The state is cleared only when armed, with handshake_end as the reason.
            if (DeviceSwitchState.armed) {
                DeviceSwitchState.clearState("handshake_end")
            }
            viewModel.hideLoading()
            viewModel.connectingFlag.update(false)
            Logger2.info("handshake UI loading end", tag = viewModel.logTag)
        }
    }
}
