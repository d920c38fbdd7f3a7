/*
 * Runs a device handshake as a fixed series of steps: heartbeat, clock sync, firmware version
 * read, Wi-Fi settings read, then a push channel check. Each step reads manager.connectInfo,
 * copies it with new fields and hands it back through restoreConnectInfo, so later steps see what
 * earlier ones stored. A cancellation check runs before every step. On success the info is
 * stamped, persisted and a device service started; failures are rethrown or mapped to device
 * exceptions by cause.
 */
package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class HisiHandshakeStrategy : DeviceInfoRequester {

    /**
     * Walks the cause chain outward from e, so a network error wrapped in another exception still
     * counts; e.g. a RuntimeException caused by a SocketTimeoutException returns true.
     */
    private fun isTimeoutOrUnreachable(e: Exception): Boolean {
        var cur: Throwable? = e
        while (cur != null) {
            when (cur) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException,
                is NoRouteToHostException -> return true
            }
            cur = cur.cause
        }
        return false
    }

    override suspend fun request(
        manager: ConnectManagerImpl,
        ssid: String,
        mac: String,
    ): DashcamConnectInfo {
        try {
            // An empty ssid leaves the stored ssid and mac untouched; with a given ssid, an empty
            // mac keeps the stored mac.
            if (ssid.isNotEmpty()) {
                manager.restoreConnectInfo(
                    manager.connectInfo.copy(
                        ssid = ssid,
                        mac = mac.ifEmpty { manager.connectInfo.mac },
                    ),
                )
            }

            manager.checkCancelled()
            Logger2.info("handshake step1: client.cgi ssid=$ssid", TAG)
            HisiDeviceControl.ioOptions.settings.sendHeartbeat()

            manager.checkCancelled()
            Logger2.info("handshake step2: setsystime", TAG)
            // A clock sync failure is logged and ignored so the handshake goes on; failures in the
            // other steps reach the catch blocks below.
            runCatching { HisiDeviceControl.ioOptions.settings.syncDate() }.onFailure { e ->
                Logger2.error("setsystime soft-fail: ${e.message}", TAG, e)
            }

            manager.checkCancelled()
            Logger2.info("handshake step3: getversion", TAG)
            val ver = HisiDeviceControl.ioOptions.settings.getFwVersionInfo()
            // Prefer a non-empty version text, otherwise fall back to the firmware (model) string
            val version = ver.text?.takeIf { it.isNotEmpty() } ?: ver.status
            // The version is stored only when either field gave a non-empty value; otherwise the
            // stored version stays.
            if (!version.isNullOrEmpty()) {
                manager.restoreConnectInfo(manager.connectInfo.copy(version = version))
                Logger2.info("handshake version=$version", TAG)
            }

            manager.checkCancelled()
            Logger2.info("handshake step4: getwifi", TAG)
            val wifi = HisiCgiClient.getWifi()
            // The Wi-Fi step is skipped when the reply or its ssid is null.
            if (wifi != null && wifi.ssid != null) {
                val existing = manager.connectInfo
                val deviceFbName = wifi.password?.takeIf { it.isNotEmpty() }
                // A non-empty device-reported password comes first. Otherwise the stored password
                // is kept, but only if no ssid was stored or the stored one matches the device
                // ssid. Otherwise the password is empty. E.g. stored ssid A with password p and
                // device ssid B with no password gives "".
                val mergedPassword = when {
                    deviceFbName != null -> deviceFbName
                    existing.password.isNotEmpty() && (
                        existing.ssid.isEmpty() || existing.ssid == wifi.ssid
                    ) -> existing.password
                    else -> ""
                }
                manager.restoreConnectInfo(
                    existing.copy(
                        ssid = wifi.ssid,
                        mac = wifi.bssid ?: existing.mac,
                        password = mergedPassword,
                    ),
                )
                Logger2.info(
                    "handshake wifi saved ssid=${wifi.ssid} pwdLen=${mergedPassword.length} " +
                        "from=${
                            when {
                                deviceFbName != null -> "device"
                                mergedPassword.isNotEmpty() -> "known"
                                else -> "empty"
                            }
                        }",
                    TAG,
                )
            }

            manager.checkCancelled()
            Logger2.info("handshake step5: push channel", TAG)
            val channel = DevicePlatformFactory.pushChannel()
            channel.sendRequest()
            // Only a CONNECTED session counts; any other state ends the handshake with
            // ConnectFailedException, which the catch below passes through unchanged.
            if (channel.getSession() != ConnectionState.CONNECTED) {
                Logger2.info("handshake channel failed state=${channel.getSession()}", TAG)
                throw ConnectFailedException()
            }

            val current = manager.connectInfo
            // A caller-given ssid and mac override what the Wi-Fi step stored; empty ones keep the
            // current values.
            val finalInfo = current.copy(
                ssid = ssid.ifEmpty { current.ssid },
                mac = mac.ifEmpty { current.mac },
                latestConnectTime = System.currentTimeMillis(),
                connectStatus = 1,
            )
            // createTime is set only while it is still 0, taking the same timestamp as
            // latestConnectTime.
            if (finalInfo.createTime == 0L) {
                finalInfo.createTime = finalInfo.latestConnectTime
            }
            manager.restoreConnectInfo(finalInfo)
            manager.persistHandshake()
            // A missing application or a failed service start is only logged; the handshake still
            // returns success.
            runCatching {
                AppUtils2.startDeviceService(
                    DeviceRuntime.application
                        ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application"),
                )
                Logger2.info("handshake SUCCESS → start connection FGS", TAG)
            }.onFailure { e ->
                Logger2.error("start connection FGS failed: ${e.message}", TAG, e)
            }
            Logger2.info(
                "handshake SUCCESS ssid=${finalInfo.ssid} model=${finalInfo.model}",
                TAG,
            )
            // Returns a separate copy, not the instance just passed to restoreConnectInfo.
            return finalInfo.copy()
        } catch (y: CancelledException) {
            Logger2.info("handshake cancelled", TAG)
            throw y
        } catch (z: ConnectFailedException) {
            throw z
        } catch (jd: UnsupportedModelException) {
            throw jd
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown as is, so the generic Exception branch below
            // never wraps it.
            throw e
        } catch (e: Exception) {
            // Network-type causes become UnsupportedModelException and everything else becomes
            // DeviceException, with a fallback message when e has none.
            if (isTimeoutOrUnreachable(e)) {
                Logger2.error("handshake → TimeoutError: ${e.message}", TAG, e)
                throw UnsupportedModelException(e.message ?: "Request timeout")
            }
            Logger2.error("handshake → DashcamError: ${e.message}", TAG, e)
            throw DeviceException(e.message ?: "Dashcam error")
        }
    }

    private companion object {
        private const val TAG: String = "HisiHandshakeStrategy"
    }
}
