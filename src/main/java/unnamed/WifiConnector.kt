/*
 * Connects to a named Wi‑Fi network by building a WifiNetworkSpecifier request and suspending the
 * caller until a result, a cancellation or a 15 second timeout. The waiting continuation sits in
 * an AtomicReference and is resumed at most once through completeConnect, which is public and
 * reachable by the WifiNetworkCallback, since that callback is given this connector. clearBinding
 * can end a wait with USER_CANCELLED, unbinds the process and unregisters the current callback.
 * bindProcessToLinkedWifi separately binds the process to an already connected Wi‑Fi network. One
 * shared instance is created lazily from the application context.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * WiFi 连接器
 *
 * 使用 WifiNetworkSpecifier + NetworkRequest 请求连接指定 WiFi，并可将进程绑定到 WiFi 网络。
 *
 * 内部使用 applicationContext 获取系统服务。
 */
class WifiConnector(context: Context) {

    @JvmField
    val wifiManager: WifiManager

    @JvmField
    val connectivityManager: ConnectivityManager

    init {
        // Services come from the application context, so the managers never keep a passed Activity
        // context referenced.
        val appContext = context.applicationContext
        wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * 当前网络回调
     */
    @Volatile
    @JvmField
    var networkCallback: WifiNetworkCallback? = null

    /**
     * 当前等待连接结果的挂起点
     */
    private val pendingContinuation =
        AtomicReference<CancellableContinuation<ConnectResult>?>(null)

    // ================== 公开 API ==================

    /**
     * WiFi 是否可用
     */
    val isWifiEnabled: Boolean
        get() = try {
            wifiManager.isWifiEnabled
        } catch (e: Throwable) {
            // Any throwable from the system service is reported as Wi‑Fi being off.
            false
        }

    /**
     * 核心：连接指定 WiFi
     *
     * - 被清理时 → USER_CANCELLED
     * - 15 秒内未得到结果 → TIMEOUT
     */
    suspend fun connectWifi(
        ssid: String,
        password: String
    ): ConnectResult {

        // 清理旧状态
        clearBinding(cancel = true)

        // 构建 WiFi 指定器
        val wifiSpecifier = WifiNetworkSpecifier.Builder().apply {
            setSsid(ssid)
            // An empty password leaves the specifier without a passphrase, so it matches an open
            // network; any other password is used as a WPA2 passphrase.
            if (password.isNotEmpty()) {
                setWpa2Passphrase(password)
            }
        }.build()

        // Dropping the INTERNET capability lets a Wi‑Fi network that offers no internet access
        // still satisfy the request.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(wifiSpecifier)
            .build()

        // After 15000 ms the inner suspension is cancelled, which runs invokeOnCancellation below;
        // the null result then becomes TIMEOUT.
        val result = withTimeoutOrNull(15000L.milliseconds) {
            suspendCancellableCoroutine<ConnectResult> { cont ->
                pendingContinuation.set(cont)
                val callback = WifiNetworkCallback(this@WifiConnector, ssid)
                // Stored so clearBinding can unregister this callback later.
                networkCallback = callback
                connectivityManager.requestNetwork(request, callback)
                cont.invokeOnCancellation {
                    // compareAndSet clears the slot only if it still holds this continuation, so a
                    // newer connect's pending wait is left in place.
                    pendingContinuation.compareAndSet(cont, null)
                    runCatching {
                        connectivityManager.unregisterNetworkCallback(callback)
                    }
                }
            }
        } ?: ConnectResult.TIMEOUT
        if (result == ConnectResult.TIMEOUT) {
            LogConcat.log(Log.DEBUG, "WiFi connect timeout ssid=", ssid, "WifiConnector")
            // The timed-out continuation is already gone, so no cancel is needed; this still
            // unbinds the process and drops the callback field.
            clearBinding(cancel = false)
        }
        return result
    }

    fun getLinkedInfo(): WifiLinkInfo? {
        return try {
            @Suppress("DEPRECATION")
            val currentWifiInfo = wifiManager.connectionInfo
            if (currentWifiInfo != null) {
                val ssid = currentWifiInfo.ssid?.trim()
                // The platform reports the SSID in double quotes, so "\"Cam\"" becomes Cam;
                // "<unknown ssid>" is returned when the name is not available and yields null.
                val name = (ssid ?: "").removePrefix("\"").removeSuffix("\"")
                if (name.length != 0 && !name.equals("<unknown ssid>", ignoreCase = true)) {
                    return WifiLinkInfo(name, currentWifiInfo.bssid)
                }
            }
            null
        } catch (e: Exception) {
            LogUtils.error("getLinkedInfo failed: ", e.message, e, "WifiConnector")
            null
        }
    }

    /**
     * 解绑进程并清理回调/挂起
     *
     * @param cancel 是否取消当前挂起的协程
     */
    fun clearBinding(cancel: Boolean) {
        // Resumes any connectWifi still waiting with USER_CANCELLED; connectWifi calls this first,
        // so a new connect ends the previous one.
        if (cancel) completeConnect(ConnectResult.USER_CANCELLED)

        runCatching {
            connectivityManager.bindProcessToNetwork(null)
        }

        networkCallback?.let {
            runCatching {
                connectivityManager.unregisterNetworkCallback(it)
            }
        }

        networkCallback = null
    }

    fun completeConnect(result: ConnectResult) {
        // getAndSet(null) takes the continuation out atomically, so a second call finds nothing
        // and a continuation is never resumed twice.
        pendingContinuation.getAndSet(null)?.let { cont ->
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }

    /**
     * 将进程绑定到已连接的 WiFi 网络，优先选择不具备 INTERNET 能力的 WiFi 网络。
     * @return 是否成功绑定
     */
    @SuppressLint("NewApi")
    fun bindProcessToLinkedWifi(): Boolean {
        val cm = connectivityManager
        return try {
            // Networks whose capabilities are missing or lack Wi‑Fi transport are dropped.
            val wifiNetworks = cm.allNetworks.mapNotNull { network ->
                val capabilities = cm.getNetworkCapabilities(network)
                if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    null
                } else {
                    network
                }
            }
            if (wifiNetworks.isEmpty()) {
                Log.d("WifiConnector", "bindProcessToLinkedWifi: no wifi network")
                return false
            }
            // A Wi‑Fi network without INTERNET is preferred; if every one has it, the first in the
            // list is used.
            val preferred = wifiNetworks.firstOrNull { network ->
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: wifiNetworks.first()
            cm.bindProcessToNetwork(preferred).also { bound ->
                val processBound = cm.boundNetworkForProcess
                Log.d("WifiConnector", "bindProcessToLinkedWifi bound=$bound network=$preferred processBound=$processBound wifiCount=${wifiNetworks.size}")
            }
        } catch (e: Exception) {
            LogUtils.error("bindProcessToLinkedWifi failed: ", e.message, e, "WifiConnector")
            false
        }
    }

    // ================== 单例（使用 applicationContext）==================
    companion object {
        @Volatile
        private var instance: WifiConnector? = null

        /**
         * Without an explicit context, DeviceRuntime.application must already be set or this
         * throws; the volatile field plus the second null check inside synchronized ensure only
         * one instance is built.
         */
        fun getInstance(
            context: Context = DeviceRuntime.application
                ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        ): WifiConnector =
            instance ?: synchronized(this) {
                instance ?: WifiConnector(context.applicationContext)
                    .also { instance = it }
            }
    }
}
