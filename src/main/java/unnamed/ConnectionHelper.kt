/*
 * Lazily creates three shared objects (device control settings, a GPS trace database and a file
 * API) and runs a connection handshake with a dashcam through a ConnectManagerImpl. Each shared
 * object is built with double-checked locking on this helper instance and stored in a static field
 * of its own class, so later reads skip the lock. The handshake runs in a fixed order: heartbeat
 * twice, command list, Wi-Fi info, system info, then a control connection that must reach
 * CONNECTED before the connection info is stamped and persisted. After that, purging the download
 * queue and starting the device service are best-effort steps that only log failures. The
 * companion maps network failures in an exception's cause chain and pulls file names out of paths.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import com.lornenex.ucam.device.model.DashcamConnectInfo
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class ConnectionHelper : DeviceInfoRequester {

    /** 实例类型标记，决定 [toString] 的输出。 */
    @JvmField
    val variant: Byte

    /**
     * The StartupTask argument is never stored; every instance built this way gets variant 25,
     * which toString treats like any other unlisted value.
     */
    constructor(param: StartupTask) {
        variant = 25
    }

    constructor(variant: Byte) {
        this.variant = variant
    }

    /**
     * Reads the static instance without locking, then checks again inside the lock so that two
     * threads racing on first use create only one HisiDeviceControl through this helper.
     */
    val settings: HisiDeviceControl
        get() {
            val current = HisiDeviceControl.instance
            if (current == null) {
                synchronized(this) {
                    var created = HisiDeviceControl.instance
                    if (created == null) {
                        created = HisiDeviceControl()
                        HisiDeviceControl.instance = created
                    }
                    return created
                }
            }
            return current
        }

    /**
     * The context matters only on the first call; later calls return the stored instance and
     * ignore it. Using the application context keeps the database from holding on to the lifetime
     * of the context that was passed in.
     */
    fun getDatabase(context: Context): GpsTraceDiskStore {
        val current = GpsTraceDiskStore.instance
        if (current == null) {
            synchronized(this) {
                var created = GpsTraceDiskStore.instance
                if (created == null) {
                    val appContext = context.applicationContext.applicationContext
                    created = GpsTraceDiskStore(appContext, "gps_video_parse.db", null, 1)
                    GpsTraceDiskStore.instance = created
                }
                return created
            }
        }
        return current
    }

    val instance: FileApi
        get() {
            val current = FileApi.instance
            if (current == null) {
                synchronized(this) {
                    var created = FileApi.instance
                    if (created == null) {
                        created = FileApi()
                        FileApi.instance = created
                    }
                    return created
                }
            }
            return current
        }

    /**
     * 握手：心跳 -> 命令列表 -> 记录 ssid/mac -> 开 TCP -> 持久化连接信息。
     */
    override suspend fun request(
        manager: ConnectManagerImpl,
        ssid: String,
        mac: String
    ): DashcamConnectInfo {
        try {
            // Stores the new ssid before any request is sent. An empty mac keeps the stored one,
            // and an empty ssid leaves the stored info unchanged.
            if (ssid.isNotEmpty()) {
                val info = manager.connectInfo
                val newMac = if (mac.isEmpty()) manager.connectInfo.mac else mac
                manager.restoreConnectInfo(
                    info.copy(
                        ssid = ssid,
                        mac = newMac,
                    )
                )
            }

            Logger2.info("handshake step1: heartbeat(3016) ssid=$ssid", TAG)
            manager.checkCancelled()
            val timeout = 3000L
            manager.checkCancelled()
            manager.requestStringDefault("3016", timeout, timeout)

            Logger2.info("handshake step2: heartbeat(3016) again", TAG)
            manager.checkCancelled()
            manager.checkCancelled()
            manager.requestStringDefault("3016", timeout, timeout)

            Logger2.info("handshake step3: supportCmdList(3002)", TAG)
            manager.checkCancelled()
            manager.initCmdList()

            Logger2.info("handshake step4: wifiInfo(3029)", TAG)
            manager.checkCancelled()
            manager.saveWifiInfo(ssid, mac)

            Logger2.info("handshake step5: sysInfo(3012)", TAG)
            manager.checkCancelled()
            manager.fetchDeviceSysInfo()

            Logger2.info("handshake step6: TCP socket", TAG)
            manager.checkCancelled()
            // A failed socket shows up only as a state other than CONNECTED after sendRequest.
            // That case is turned into ConnectFailedException, which the outer catch rethrows
            // unchanged.
            val connection = DevicePlatformFactory.controlConnection()
            connection.sendRequest()
            if (connection.getSession() != ConnectionState.CONNECTED) {
                Logger2.info("handshake socket failed state=${connection.getSession()}", TAG)
                throw ConnectFailedException()
            }

            val info = manager.connectInfo
            // Empty arguments fall back to the stored values; for example, ssid "" with a stored
            // "CAM01" keeps "CAM01".
            val newInfo = info.copy(
                ssid = if (ssid.isEmpty()) info.ssid else ssid,
                mac = if (mac.isEmpty()) info.mac else mac,
                latestConnectTime = System.currentTimeMillis(),
                connectStatus = 1,
            )
            // createTime is set only on the first successful connection, when it is still 0, and
            // it is set to the same timestamp as latestConnectTime.
            if (newInfo.createTime == 0L) {
                newInfo.createTime = newInfo.latestConnectTime
            }
            manager.restoreConnectInfo(newInfo)
            manager.persistHandshake()

            // This step and the next one run after persistence, so their failures never undo or
            // fail the handshake. In this block, only CancellationException is passed on.
            try {
                val app = DeviceRuntime.application
                    ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
                CoreHelper.purgeDownloadQueue(app)
                Logger2.info("handshake SUCCESS → purge stale download queue", TAG)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error("purge stale download queue failed: ${e.message}", TAG, e)
            }
            kotlin.runCatching {
                val app = DeviceRuntime.application
                    ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
                AppUtils2.startDeviceService(app)
                Logger2.info("handshake SUCCESS → start connection FGS", TAG)
            }.onFailure { e ->
                Logger2.error("start connection FGS failed: ${e.message}", TAG, e)
            }
            Logger2.info("handshake SUCCESS ssid=${newInfo.ssid} model=${newInfo.model}", TAG)
            // Returns a copy, not the instance handed to restoreConnectInfo.
            return newInfo.copy()
        } catch (e: CancelledException) {
            Logger2.info("handshake cancelled", TAG)
            throw e
        } catch (e: ConnectFailedException) {
            throw e
        } catch (e: DeviceException) {
            throw e
        } catch (e: UnsupportedModelException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Example: an IOException caused by a SocketTimeoutException becomes
            // UnsupportedModelException, and a plain IllegalStateException becomes
            // DeviceException.
            if (isTimeoutOrUnreachable(e)) {
                Logger2.error("handshake → TimeoutError: ${e.message}", TAG, e)
                throw UnsupportedModelException(e.message ?: "Request timeout")
            }
            Logger2.error("handshake → DashcamError: ${e.message}", TAG, e)
            throw DeviceException(e.message ?: "Dashcam error")
        }
    }

    override fun toString(): String {
        // Only variant 26 has a custom string. The StartupTask constructor sets 25.
        return when (variant.toInt()) {
            26 -> {
                val s = hashCode().toString(16)
                "CreationExtras.Key@$s<${Bundle::class.qualifiedName}>"
            }

            else -> super.toString()
        }
    }

    companion object {
        private const val TAG = "NovatekHandshakeStrategy"

        @JvmStatic
        fun isTimeoutOrUnreachable(e: Exception): Boolean {
            // Walks the cause chain from the outer exception inward and stops at the first match
            // or when a cause is null.
            var t: Throwable? = e
            while (t != null) {
                if (t is SocketTimeoutException || t is ConnectException ||
                    t is UnknownHostException || t is NoRouteToHostException
                ) return true
                t = t.cause
            }
            return false
        }

        /** 从路径里取文件名（去掉 file:// 前缀和目录层级）。 */
        @JvmStatic
        fun getFileName(path: String): String {
            var s = path
            if (s.isEmpty()) return s
            if (s.startsWith("file://")) s = s.substring(7)
            // Takes whichever separator, '/' or '\\', occurs last, so paths that mix both still
            // split at the final one.
            val slash = maxOf(s.lastIndexOf('/'), s.lastIndexOf('\\'))
            // With no separator (-1) or with a separator as the final character, the stripped
            // string is returned whole; for example, "dir/" stays "dir/".
            return if (slash in 0 until s.length - 1) s.substring(slash + 1) else s
        }

    }
}
