/*
 * Manages one Wi-Fi connection to a dashcam. autoConnect joins a remembered network through
 * WifiConnector and then calls connectToDevice. connectToDevice seeds the password, finds the IPv4
 * gateway, picks a platform from the gateway and SSID, and runs that platform's handshake. After
 * the handshake, initCmdList, fetchDeviceSysInfo and saveWifiInfo send numeric commands and write
 * the results into the shared connectInfo, the command cache and the AppDatabase store. disConnect
 * tears the session down, but under sessionGate it invalidates the session only if sessionGen has
 * not changed since the call began. Once disConnect sets the cancelled flag, checkCancelled turns
 * later calls to autoConnect and the command methods into HandshakeCancelledException.
 */
package unnamed

import android.app.Application
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.IpPrefix
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.RouteInfo
import android.os.Build
import com.lornenex.device.api.service.DeviceConnectionService
import com.lornenex.ucam.device.model.DashcamConnectInfo
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * 设备连接管理实现
 */
class ConnectManagerImpl : RequestGateController() {
    /**
     * Holds the process-wide manager; every accessor below resolves to the same lazily created
     * object.
     */
    companion object {
        /**
         * Volatile, so the unsynchronized first read in getInstance sees an instance that another
         * thread has fully published.
         */
        @Volatile
        @JvmField
        var instance: ConnectManagerImpl? = null

        /**
         * Uses double-checked locking: the fast path skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): ConnectManagerImpl =
            instance ?: synchronized(this) { instance ?: ConnectManagerImpl().also { instance = it } }

        /** The manager, as callers reach it: `defaultPolicy` or `defaultPolicy.getManager()`. */
        val defaultPolicy: ConnectManagerImpl get() = getInstance()

        /**
         * Equivalent to defaultPolicy, so Kotlin and Java callers can both reach the singleton the
         * same way.
         */
        fun getManager(): ConnectManagerImpl = getInstance()
    }

    /**
     * Set by disConnect. After that, checkCancelled makes autoConnect, initCmdList,
     * fetchDeviceSysInfo and saveWifiInfo throw before sending anything.
     */
    @Volatile
    internal var cancelled = false
    @Volatile
    internal var connecting = false
    /**
     * Serializes the invalidation steps of disConnect against other holders of the same mutex.
     */
    internal val sessionGate = Mutex()
    /**
     * Taken from the database singleton when the manager is built; it is used for both history
     * lookups and saves.
     */
    internal val connectInfoStore: AppDatabase = AppDatabase.getInstance()
    /**
     * Shares the CmdInfoCache singleton, created with the same double-checked pattern. Its ssid
     * and cmds are always read and written together under cmdInfoCache.lock.
     */
    private val cmdInfoCache: CmdInfoCache = CmdInfoCache.instance ?: synchronized(CmdInfoCache) {
        CmdInfoCache.instance ?: CmdInfoCache().also { CmdInfoCache.instance = it }
    }
    /**
     * disConnect compares this counter before and after its unlocked steps to detect that a newer
     * session replaced the one it was closing.
     */
    internal val sessionGen = AtomicLong(0)

    /**
     * Instance-level twin of the companion getManager; it returns this object itself.
     */
    fun getManager(): ConnectManagerImpl = this

    // 连接信息
    @Volatile
    internal var connectInfo: DashcamConnectInfo = DashcamConnectInfo()

    /**
     * 自动连接历史 Wi-Fi，成功后与设备握手
     */
    @Throws(DeviceConnectException::class)
    suspend fun autoConnect(info: DashcamConnectInfo): DashcamConnectInfo {
        // Stops before touching Wi-Fi if a disconnect has already cancelled the session.
        checkCancelled()
        Log3.log(3, "ConnectManagerImpl", "autoConnect ssid=" + info.ssid)
        val wifi = WifiConnector.getInstance()
        val ssid = info.ssid
        val password = info.password
        // The checks run in order: a blank SSID, Wi-Fi switched off, and API levels below 29 each
        // end as a non-success result without calling connectWifi.
        val result: ConnectResult = if (ssid.isBlank()) {
            ConnectResult.INVALID_CONFIG
        } else if (!wifi.isWifiEnabled) {
            ConnectResult.WIFI_DISABLED
        } else if (Build.VERSION.SDK_INT < 29) {
            Log3.log(6, "WifiConnector", "WiFi connect requires API 29+")
            ConnectResult.CONNECT_FAILED
        } else {
            Log3.log(3, "WifiConnector", "requestNetwork ssid=" + ssid)
            wifi.connectWifi(ssid, password)
        }
        Log3.log(3, "ConnectManagerImpl", "autoConnect result=" + result)
        // Every non-success result, including INVALID_CONFIG, becomes the same
        // DeviceConnectException.
        if (result != ConnectResult.SUCCESS) {
            throw DeviceConnectException()
        }
        // Hands off using the SSID and MAC that WifiConnector reports as actually linked, not the
        // values in info. A missing MAC is passed as empty, so connectToDevice keeps the MAC it
        // already holds.
        val connection = WifiConnector.getInstance().getLinkedInfo() ?: throw DeviceConnectException()
        return connectToDevice(connection.ssid, connection.mac ?: "")
    }

    /**
     * Throws HandshakeCancelledException so that callers such as initDeviceInfo can tell a
     * cancellation apart from a failure.
     */
    fun checkCancelled() {
        if (cancelled) {
            throw HandshakeCancelledException("__CANCELLED__")
        }
    }

    /**
     * 与设备握手：写入运行时密码，按网关识别平台，再交给对应平台的握手实现
     */
    suspend fun connectToDevice(ssid: String, mac: String): DashcamConnectInfo {
        // An empty SSID skips password seeding entirely and leaves connectInfo unchanged.
        if (ssid.length != 0) {
            // 运行时密码仅在 ssid 一致时沿用，否则取历史记录中的密码
            val runtimePassword: String? = connectInfo.password.takeIf { it.length > 0 && connectInfo.ssid == ssid }
            var history: DashcamConnectInfo? = null
            val trimmedSsid = ssid.trim()
            // A whitespace-only SSID trims to empty, so no history query is made and only the
            // runtime password or an empty one can be used.
            if (trimmedSsid.length != 0) {
                AppDatabase.requireInitialized()
                history = connectInfoStore.blockingQuery(null) { connectInfoStore.findBySsid(trimmedSsid) }
            }
            val historyPassword: String? = history?.password?.takeIf { it.length > 0 }
            // Priority is runtime, then history, then empty. For example, with connectInfo.ssid
            // "A" and ssid "B", the runtime password is dropped and B's stored password is used if
            // it is non-empty.
            val seededPassword = runtimePassword ?: historyPassword ?: ""
            connectInfo = connectInfo.copy(
                ssid = ssid,
                mac = mac.ifEmpty { connectInfo.mac },
                password = seededPassword
            )
            // Records which source won, for the log only. An empty seeded password reports
            // "empty".
            val from = if (runtimePassword != null) "runtime" else if (seededPassword.length > 0) "history" else "empty"
            Log3.log(
                3,
                "ConnectManagerImpl",
                "seedRuntimePassword ssid=" + ssid + " pwdLen=" + seededPassword.length + " from=" + from
            )
        }

        // 网关 IPv4：先取 DHCP，取不到再查默认路由
        val wifi = WifiConnector.getInstance()
        var gateway: String? = try {
            val dhcpInfo: DhcpInfo? = wifi.wifiManager.dhcpInfo
            // A gateway of 0 means DHCP has no gateway, so it falls through to the route lookup.
            if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                val gw = dhcpInfo.gateway
                // The int holds the address lowest byte first. For example, 0x0100A8C0 formats as
                // 192.168.0.1.
                String.format(
                    "%d.%d.%d.%d",
                    gw and 0xff,
                    (gw shr 8) and 0xff,
                    (gw shr 16) and 0xff,
                    (gw shr 24) and 0xff
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Log3.e("WifiConnector", "gatewayFromDhcp failed: " + e.message, e)
            null
        }
        if (!gateway.isNullOrEmpty()) {
            Log3.log(3, "WifiConnector", "getGatewayIpv4 dhcp=" + gateway)
        } else {
            val connectivityManager: ConnectivityManager = wifi.connectivityManager
            gateway = try {
                var found: String? = null
                val activeNetwork: Network? = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    // Only a Wi-Fi active network is searched, so a mobile-data default route is
                    // never taken as the dashcam gateway.
                    if (networkCapabilities != null &&
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    ) {
                        val linkProperties: LinkProperties? = connectivityManager.getLinkProperties(activeNetwork)
                        if (linkProperties != null) {
                            for (route: RouteInfo in linkProperties.routes) {
                                // Below API 29, isDefaultRoute is not used, and a destination
                                // prefix length of 0 stands in for a default route.
                                val defaultRoute = if (Build.VERSION.SDK_INT >= 29) {
                                    route.isDefaultRoute
                                } else {
                                    val destination: IpPrefix = route.destination
                                    destination.prefixLength == 0
                                }
                                if (!defaultRoute) continue
                                // Routes without a gateway or host string are skipped, and the
                                // loop keeps searching.
                                val gatewayAddress: InetAddress = route.gateway ?: continue
                                val host = gatewayAddress.hostAddress ?: continue
                                // 只要 IPv4
                                if (host.isBlank() || host.contains(':')) continue
                                found = host
                                break
                            }
                        }
                    }
                }
                found
            } catch (e: Exception) {
                Log3.e("WifiConnector", "gatewayFromLinkProperties failed: " + e.message, e)
                null
            }
            if (!gateway.isNullOrEmpty()) {
                Log3.log(3, "WifiConnector", "getGatewayIpv4 link=" + gateway)
            } else {
                Log3.log(3, "WifiConnector", "getGatewayIpv4 empty")
                gateway = null
            }
        }
        // When both lookups fail, the gateway becomes empty. Platform detection below then treats
        // that as not starting with 192.168.0.
        val gatewayIp = gateway ?: ""

        // 按网关与 ssid 识别平台
        val trimmedGateway = gatewayIp.trim()
        val trimmedSsid = ssid.trim()
        val detection: PlatformDetection
        // Any gateway outside 192.168.0.x, including an empty one, selects novatek with no model.
        if (!trimmedGateway.startsWith("192.168.0.")) {
            val reason = "gateway_not_hisi gw=" + trimmedGateway
            detection = PlatformDetection("novatek", null, reason)
            Log3.log(3, "PlatformDetector", "detect → novatek reason=" + reason + " ssid=" + trimmedSsid)
        } else {
            // The model is JX only when the SSID starts with JX01_ (ignoring case) and not with
            // R1_VANGOGO. For example, "jx01_abc" gives JX, while "CAM1" gives R1 with the
            // gateway_hisi_default_r1 reason.
            val model = if (trimmedSsid.startsWith("R1_VANGOGO", true) || !trimmedSsid.startsWith("JX01_", true)) {
                "R1"
            } else {
                "JX"
            }
            val reasonPrefix = if (model == "R1" && !trimmedSsid.startsWith("R1_VANGOGO", true)) {
                "gateway_hisi_default_r1 gw="
            } else {
                "gateway_hisi+ssid gw="
            }
            val reason = reasonPrefix + trimmedGateway + " ssid=" + trimmedSsid
            detection = PlatformDetection("hisi", model, reason)
            Log3.log(3, "PlatformDetector", "detect → hisi model=" + model + " reason=" + reason)
        }

        Log3.log(
            3,
            "DevicePlatformFactory",
            "applyDetected platform=" + detection.platform + " model=" + detection.model + " reason=" + detection.reason
        )
        // An unregistered platform leaves the factory's earlier selection in place, so the
        // handshake below may use a platform other than the detected one.
        if (!DevicePlatformFactory.isRegistered(detection.platform)) {
            Log3.log(
                5,
                "DevicePlatformFactory",
                "platform " + detection.platform + " not registered → keep " + DevicePlatformFactory.platform
            )
        } else {
            DevicePlatformFactory.select(detection.platform, detection.model)
        }

        val currentPlatform = DevicePlatformFactory.platform
        val currentModel = DevicePlatformFactory.model
        val pwdLen = connectInfo.password.length
        Log3.log(
            3,
            "ConnectManagerImpl",
            "connectToDevice platform=" + currentPlatform + " model=" + currentModel + " ssid=" + ssid +
                    " gw=" + gatewayIp + " pwdLen=" + pwdLen
        )
        try {
            // Reads the factory again instead of using detection, because the selection above may
            // have been skipped.
            val platform = DevicePlatformFactory.platform
            val out: DeviceInfoRequester = when (platform) {
                "novatek" -> ConnectionHelper(0.toByte())
                "hisi" -> HisiHandshakeStrategy()
                else -> error("Unsupported platform: $platform")
            }
            // The handshake strategy receives this manager and may call back into its methods.
            return out.request(this, ssid, mac) as DashcamConnectInfo
        } catch (e: Exception) {
            // Marks the factory before rethrowing, so the platform layer sees every failed or
            // cancelled handshake. An unknown platform arrives here as the IllegalStateException
            // from error.
            DevicePlatformFactory.markHandshake(
                if (e is HandshakeCancelledException) "handshakeCancel" else "handshakeFail"
            )
            throw e
        }
    }

    /**
     * 断开连接；会话相关的清理在 sessionGate 内进行
     */
    suspend fun disConnect() {
        Log3.log(3, "ConnectManagerImpl", "disConnect")
        // Captured before any teardown. If a new session bumps sessionGen while the unlocked steps
        // run, the locked section below leaves the new session untouched.
        val genAtDisconnect = sessionGen.get()
        // ---- 旧流程① 断开服务（socket）----
        try {
            // Socket teardown failures are logged and swallowed, so the Wi-Fi unbind always runs.
            DevicePlatformFactory.session().fetchStatus()
        } catch (e: Exception) {
            Log3.e(
                "ConnectManagerImpl",
                "Socket disconnect: " + e.message,
                e
            )
        }

        // ---- 旧流程② 断开 WLAN ----
        WifiConnector.getInstance().clearBinding(true)
        Log3.log(3, "WifiConnector", "WiFi disconnect / unbind")

        // Locks with a plain lock call instead of withLock, so the finally block must unlock on
        // every path, including the early stale-session return.
        sessionGate.lock()
        try {
            if (sessionGen.get() != genAtDisconnect) {
                Log3.log(
                    3,
                    "ConnectManagerImpl",
                    "disConnect skipped stale session gen=" + genAtDisconnect + " current=" + sessionGen.get()
                )
                return
            }

            // 失效当前会话
            cancelled = true
            closed = true
            sendGate.pending.cancelAll()
            receiveGate.pending.cancelAll()

            // Only the status is reset. The SSID, MAC and password stay in connectInfo for a later
            // reconnect.
            connectInfo = connectInfo.copy(connectStatus = 0)

            try {
                var service = DeviceConnectionService.running
                // A missing application throws into the catch below, which skips stopping the
                // service without aborting the disconnect.
                val app: Application = DeviceRuntime.application
                    ?: throw IllegalStateException(
                        "DeviceRuntime not initialized; call DeviceRuntime.init in Application"
                    )
                AppUtils2.stopDeviceService(app)
                Log3.log(3, "ConnectManagerImpl", "disConnect → stop connection FGS")
            } catch (e: Throwable) {
                // 清理失败不影响断开
            }

            // ---- 旧流程③ 关闭后台文件下载 ----
            try {
                val app: Application = DeviceRuntime.application
                    ?: throw IllegalStateException(
                        "DeviceRuntime not initialized; call DeviceRuntime.init in Application"
                    )
                DeviceFolderTree.kindOne.endDownloadSession(app)
                Log3.log(3, "ConnectManagerImpl", "disConnect → download session gate")
            } catch (ex: Throwable) {
                // 清理失败不影响断开
            }

            // ---- 旧流程④ 清空文件任务 ----
            try {
                // Replaces the file manager with a fresh instance instead of clearing the old one.
                FileManagerFactory.reset(FileManagerImpl())
                Log3.log(3, "FileManagerFactory", "文件管理器已重置（换新 FileManagerImpl）")
                Log3.log(3, "ConnectManagerImpl", "disConnect → reset FileManagerFactory")
            } catch (e: Throwable) {
                // 清理失败不影响断开
            }

            // ---- 旧流程⑤ 清空命令列表 ----
            try {
                // Clears SSID and commands in one locked step, so readers never see commands bound
                // to a stale SSID.
                synchronized(cmdInfoCache.lock) {
                    cmdInfoCache.ssid = ""
                    cmdInfoCache.cmds = emptySet()
                }
                Log3.log(3, "DashcamCmdInfoDao", "clear cmd cache")
                Log3.log(3, "ConnectManagerImpl", "disConnect → clear DashcamCmdInfoDao")
            } catch (e: Throwable) {
                // 清理失败不影响断开
            }

            // ---- 旧流程⑥ 通知平台层断开 ----
            DevicePlatformFactory.markHandshake("disConnect")
        } finally {
            sessionGate.unlock()
        }
    }

    /**
     * 初始化命令列表：发 3002 读 supportCmdList，结果写入缓存
     */
    suspend fun initCmdList() {
        // Checked once before the request. A cancellation during the request is not detected here.
        checkCancelled()
        // 拉 3002
        val resp = runSuspendDefault("3002")
        // 解析 3002
        val cmds = try {
            // Parse errors are logged and propagate to the caller. The cache is left as it was.
            SupportCmdParser.parse(resp)
        } catch (e: Exception) {
            Log3.e("ConnectManagerImpl", "supportCmdList parse fail: " + e.message, e)
            throw e
        }

        // 计算当前绑定的 ssid（为空时尝试从 DB 取最近一条历史）
        var ssid = connectInfo.ssid
        if (ssid.length == 0) {
            // The fallback is the most recently stored record, which may belong to a device other
            // than the one that answered the request.
            val recentConnectInfo = connectInfoStore.findLatest()
            ssid = recentConnectInfo?.ssid ?: ""
        }
        // Without an SSID the parsed commands are discarded and the cache is left unchanged.
        if (ssid.length == 0) {
            Log3.log(5, "DashcamCmdInfoDao", "initCmdList skip: empty ssid count=" + cmds.size)
        } else {
            // 写入内存缓存
            val filtered: MutableList<String> = ArrayList()
            for (cmd in cmds) {
                if (cmd.length > 0) {
                    filtered.add(cmd)
                }
            }
            // Drops empty entries and duplicates. For example, ["a","","a","b"] becomes {"a","b"},
            // so this log reports 2 while the final log reports 4.
            val merged = filtered.toSet()

            synchronized(cmdInfoCache.lock) {
                cmdInfoCache.ssid = ssid
                cmdInfoCache.cmds = merged
            }
            Log3.log(3, "DashcamCmdInfoDao", "initCmdList ssid=" + ssid + " count=" + merged.size)
        }
        Log3.log(3, "ConnectManagerImpl", "supportCmdList cached count=" + cmds.size + " ssid=" + ssid)
    }

    /**
     * Reads the model with a command request. The model is persisted only when the reply carries a
     * non-empty model or device id.
     */
    suspend fun fetchDeviceSysInfo(): HardwareInfo {
        checkCancelled()
        val response = requestStringDefault("3012")

        // Fallback to deviceId if deviceModel not present
        val deviceModel = response.model ?: response.deviceId

        // An empty model returns the reply unchanged and leaves connectInfo and the store
        // untouched.
        if (deviceModel == null || deviceModel.isEmpty()) {
            Log3.log(5, "ConnectManagerImpl",
                "getDeviceSysInfo empty model status=" + response.status
            )
            return response
        }

        // Update connection info
        connectInfo = connectInfo.copy(model = deviceModel)

        // Persist on IO
        withContext(Dispatchers.IO) {
            // Saves the whole connectInfo snapshot, not only the model, and switches to the IO
            // dispatcher because the save blocks.
            connectInfoStore.save(connectInfo)
        }

        Log3.log(3, "ConnectManagerImpl", "getDeviceSysInfo ok model=" + deviceModel)
        return response
    }

    suspend fun saveWifiInfo(
        currentSsid: String,
        currentMac: String
    ) {
        checkCancelled()
        // 3029 读取 Wi-Fi ssid/password
        val resp = runSuspendDefault("3029")
        val parsed = try {
            WifiInfoParser.parse(resp)
        } catch (e: Exception) {
            Log3.e("ConnectManagerImpl", "wifi info parse fail: " + e.message, e)
            throw e
        }

        // SSID priority is the device's reply, then currentSsid, then the SSID already held.
        val ui = parsed.ssid?.takeIf { it.isNotEmpty() } ?: currentSsid.ifEmpty { connectInfo.ssid }
        // A missing or empty password from the device falls back to a fixed default value.
        val upwd = parsed.password?.takeIf { it.isNotEmpty() } ?: "12345678"

        // 写回内存
        val updated = connectInfo.copy(
                ssid = ui,
                mac = currentMac.ifEmpty { connectInfo.mac },
                password = upwd,
                isHistory = true,
                latestConnectTime = System.currentTimeMillis()
            )

        // createTime is a mutable field set on the copy, so first-time records get their connect
        // time as their creation time.
        if (updated.createTime == 0L) {
            updated.createTime = updated.latestConnectTime
        }
        connectInfo = updated

        // 落库
        withContext(Dispatchers.IO){
            connectInfoStore.save(updated)
        }
        // 入库完成后再提交缓存（保持与落库顺序一致）；命令列表为空时不改 cmdInfoCache.ssid
        if (ui.length != 0) {
            var rebound = false
            synchronized(cmdInfoCache.lock) {
                if (!cmdInfoCache.cmds.isEmpty() && cmdInfoCache.ssid != ui) {
                    cmdInfoCache.ssid = ui
                    rebound = true
                }
            }
            if (rebound) {
                Log3.log(3, "DashcamCmdInfoDao", "rebindSsid ssid=" + ui)
            }
        }
        Log3.log(3, "ConnectManagerImpl", "wifi info saved ssid=" + connectInfo.ssid)
    }

    /**
     * 设置会话活动状态
     */
    suspend fun setSessionActive(active: Boolean) = withContext(Dispatchers.IO) {
        // Delegates to SessionController on the IO dispatcher, passing this manager.
        SessionController.setSessionActive(this@ConnectManagerImpl, active)
    }

    /**
     * 首次连接设备（绑定设备层信息）；握手失败时回退到历史 Wi-Fi 自动连接
     */
    @Throws(DeviceConnectException::class)
    suspend fun initDeviceInfo(
        parameter: String,
        deviceMac: String,
        preferLinked: DashcamConnectInfo?,
        alreadyLinked: Boolean
    ): DashcamConnectInfo {
        try {
            // A direct handshake is tried first; the fallback below applies only to some failures.
            return connectToDevice(parameter, deviceMac)
        } catch (e: Exception) {
            // Cancellation and device or Wi-Fi state errors propagate unchanged and never trigger
            // a fallback.
            if (e is HandshakeCancelledException) {
                throw e
            }
            if (e is DeviceStateException || e is WifiStateException) {
                throw e
            }
            Log3.e("ConnectManagerImpl", "initDeviceInfo failed: " + e.message, e)
            // A candidate with an empty SSID counts as no history.
            val history = if (preferLinked != null && preferLinked.ssid.length > 0) preferLinked else null
            // Fallback is refused when there is no history, or when alreadyLinked is true and the
            // history SSID differs from parameter. For example, parameter "A" with history "B"
            // falls back only when alreadyLinked is false.
            if (history == null || alreadyLinked && history.ssid != parameter) {
                if (alreadyLinked && history != null && history.ssid != parameter) {
                    Log3.log(
                        3,
                        "ConnectManagerImpl",
                        "握手失败，preferLinkedWifi 当前ssid=" + parameter + " ≠历史=" + history.ssid + "，跳过回退"
                    )
                }
                // Other exception types are replaced with a fresh DeviceConnectException.
                // TransportException and DeviceConnectException keep their original form.
                if (e !is TransportException && e !is DeviceConnectException) {
                    throw DeviceConnectException()
                }
                throw e
            }
            Log3.log(
                3,
                "ConnectManagerImpl",
                "握手失败，回退 autoConnect ssid=" + history.ssid + " preferLinked=" + alreadyLinked
            )
            // Joins the history network and handshakes again through autoConnect. Its failures
            // reach the caller without a second fallback.
            return autoConnect(history)
        }
    }

    /**
     * 当前连接信息
     */
    fun getConnectInfo(): DashcamConnectInfo = connectInfo

    /** The connection in use, else the last one saved (null when none was saved). */
    fun getDeviceInfo(): DashcamConnectInfo? = connectInfo.takeIf { it.ssid.isNotEmpty() } ?: connectInfoStore.findLatest()

    /**
     * 持久化握手后的连接信息
     */
    fun persistHandshake() {
        // Mutates the object currently held in connectInfo, so createTime also changes for anyone
        // holding that object.
        val info = this.connectInfo
        if (info.ssid.length == 0) {
            Log3.log(3, "ConnectManagerImpl", "persist handshake skip: empty ssid")
            return
        }
        if (info.createTime == 0L) {
            // For example, a latestConnectTime of 0 makes createTime the current time.
            val latestConnectTime: Long? = info.latestConnectTime.takeIf { it > 0L }
            info.createTime = latestConnectTime ?: System.currentTimeMillis()
        }
        // Saves on the caller's thread. fetchDeviceSysInfo and saveWifiInfo switch to the IO
        // dispatcher for their saves, but this method does not.
        connectInfoStore.save(info)
        Log3.log(
            3,
            "ConnectManagerImpl",
            "persist handshake ssid=" + info.ssid + " pwdLen=" + info.password.length
        )
    }

    /**
     * 替换当前连接信息
     */
    fun restoreConnectInfo(info: DashcamConnectInfo) {
        // Only swaps the in-memory value. Nothing is saved until persistHandshake or another save
        // runs.
        this.connectInfo = info
    }

    /**
     * 替换当前连接信息
     */
    fun updateConnectInfo(info: DashcamConnectInfo) {
        this.connectInfo = info
    }
}
