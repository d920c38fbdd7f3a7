/*
 * Starts a new device connection session under ConnectManagerImpl's sessionGate. It resets the
 * manager's session state, checks that WiFi is on, then picks a target. A non-empty linked WiFi
 * SSID wins and goes to initDeviceInfo. Otherwise the saved connect info, or the latest stored
 * one, goes to autoConnect; with neither it throws ConnectFailedException. invoke returns whatever
 * initDeviceInfo or autoConnect returns.
 */
package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SetSessionActiveContinuation(
    private val connectManager: ConnectManagerImpl,
    private val preferLinkedWifi: Boolean,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): DashcamConnectInfo? =
        connectManager.sessionGate.withLock {
            connectManager.run {
                // A failed status fetch is swallowed and does not stop the new session.
                runCatching {
                    DevicePlatformFactory.session().fetchStatus()
                }
                // A missing DeviceRuntime.application throws inside runCatching and is swallowed, so the
                // service stop is simply skipped.
                runCatching {
                    val app = DeviceRuntime.application
                        ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
                    AppUtils2.stopDeviceService(app)
                    Logger2.log(3, "ConnectManagerImpl", "startConnect: stop connection FGS (new session)")
                }
                DevicePlatformFactory.markHandshake("startConnect")
                // Each start gets a fresh generation number, shown in the log below.
                val gen = sessionGen.incrementAndGet()
                cancelled = false
                // A disconnect closed the request gate; the new session opens it again.
                prepare()
                this.connecting = false
                Logger2.log(
                    3,
                    "ConnectManagerImpl",
                    "startConnect begin sessionGen=$gen preferLinkedWifi=$preferLinkedWifi"
                )

                // Local helper so the same cancellation check runs after the reset and again after
                // the WiFi and history lookups.
                fun cancel() = checkCancelled()

                cancel()

                val wifiConnector = WifiConnector.getInstance()
                if (!wifiConnector.isWifiEnabled) {
                    Logger2.log(3, "ConnectManagerImpl", "startConnect abort: WiFi disabled")
                    throw DeviceBusyException("WiFi is disabled")
                }

                val linkedInfo = wifiConnector.getLinkedInfo()
                // Example: an in-memory connectInfo with ssid "CAM1" is used as is; with an empty
                // ssid the store's latest record is used instead, which can leave it null.
                var historyInfo = connectInfo.takeIf { it.ssid.isNotEmpty() }
                if (historyInfo == null) {
                    historyInfo = connectInfoStore.findLatest()
                }
                Logger2.log(
                    3,
                    "ConnectManagerImpl",
                    "startConnect linkedSsid=${linkedInfo?.ssid} historySsid=${historyInfo?.ssid}"
                )

                cancel()

                // Linked WiFi takes precedence even when history exists; preferLinkedWifi is only
                // passed along, and a null mac becomes an empty string.
                if (linkedInfo != null && linkedInfo.ssid.isNotEmpty()) {
                    val bound = wifiConnector.bindProcessToLinkedWifi()
                    Logger2.log(
                        3,
                        "ConnectManagerImpl",
                        "startConnect bindLinkedWifi=$bound ssid=${linkedInfo.ssid}"
                    )
                    initDeviceInfo(
                        linkedInfo.ssid,
                        linkedInfo.mac.orEmpty(),
                        historyInfo,
                        preferLinkedWifi,
                    )
                } else if (historyInfo != null) {
                    Logger2.log(
                        3,
                        "ConnectManagerImpl",
                        "\u65e0\u5f53\u524d\u70ed\u70b9\uff0c\u5c1d\u8bd5\u5386\u53f2 SSID \u81ea\u52a8\u8fde\u63a5"
                    )
                    autoConnect(historyInfo)
                } else {
                    Logger2.log(
                        3,
                        "ConnectManagerImpl",
                        "startConnect abort: no linked wifi and no history"
                    )
                    throw ConnectFailedException()
                }
            }
        }
}
