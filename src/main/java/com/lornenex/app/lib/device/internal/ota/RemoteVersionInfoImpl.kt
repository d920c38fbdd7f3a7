package com.lornenex.app.lib.device.internal.ota

import android.content.Context
import android.os.Handler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.exception.DeviceCertificationException
import com.lornenex.app.lib.device.exception.NetException
import com.lornenex.app.lib.device.exception.OTAFileNotFoundException
import com.lornenex.app.lib.device.exception.VerifyException
import com.lornenex.app.lib.device.external.FWVersionInfoStore
import com.lornenex.app.lib.device.external.FWVersionInfoStoreImpl
import com.lornenex.app.lib.device.internal.BaseRequestControl
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import io.reactivex.rxjava3.core.Observable
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.security.MessageDigest

/**
 * Client of the maker's version / authorisation server, at the setting "ota.server.url" (by default
 * the vendor's host that the app's server API names). The app is authorised first (appAuth: the
 * server answers a token), the dashcam next (deviceAuth, deviceVerify: its firmware identity);
 * every other call carries the token, so nothing is offered, downloaded or checked for an app the
 * server did not authorise. A refusal (HTTP 401 / 403, or a code other than 0) ends in
 * DeviceCertificationException. The firmware offered (version, file address, MD5) is kept in the
 * app's preferences, its file in the cache folder "ota".
 */
class RemoteVersionInfoImpl(builder: AbNetDelegate.Builder) : BaseRequestControl(builder), RemoteVersionInfo {
    private val client = OkHttpClient()
    private val prefs = mContext.getSharedPreferences("ota", Context.MODE_PRIVATE)
    private val fwVersionStore: FWVersionInfoStore by lazy { FWVersionInfoStoreImpl(builder) }

    override fun appAuth(): Observable<String> = start(Observable.fromCallable {
        token = null
        token()
    })

    override fun deviceAuth(): Observable<Int> = start(Observable.fromCallable {
        request("app/ota/device/auth", identity(fwVersionStore.cachedFwVersion())).get("code").asInt
    })

    override fun deviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean> =
        start(Observable.fromCallable {
            request("app/ota/device/verify", identity(versionInfo) + mapOf("ssid" to wifiInfo.ssid, "cust_name" to deviceInfo.custName))
            true
        })

    override fun lastDeviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean> =
        deviceVerify(deviceInfo, versionInfo, wifiInfo)

    override fun getVersionInfo(remote: Boolean): Observable<DeviceVersionInfo> = start(Observable.fromCallable {
        val fw = fwVersionStore.cachedFwVersion()
        DeviceVersionInfo().apply {
            version = if (remote) {
                val offer = request("app/ota/version", identity(fw))
                prefs.edit().putString(OFFER_VERSION, offer.get("version").asString).putString(OFFER_URL, offer.get("url").asString)
                    .putString(OFFER_MD5, offer.get("md5").asString).commit()
                offer.get("version").asString
            } else {
                fw.fwVersion ?: fw.version
            }
        }
    })

    /** A firmware newer than [versionInfo] is offered and was not set aside. */
    override fun verifyVersion(versionInfo: FWVersionInfo): Observable<Boolean> = getVersionInfo(true).map {
        it.version != (versionInfo.fwVersion ?: versionInfo.version) && it.version != prefs.getString(IGNORED_VERSION, null)
    }

    override fun setVersionIgnore() {
        prefs.edit().putString(IGNORED_VERSION, prefs.getString(OFFER_VERSION, null)).apply()
    }

    /** The firmware offered is on the phone already. */
    override fun verifyDeviceOTA(): Observable<Boolean> = start(Observable.fromCallable { file().length() > 0 })

    /** Downloads the firmware offered into the cache; emits the percentage done. */
    override fun onStartDownloadOTA(): Observable<Int> = start(Observable.create { emitter ->
        val target = file()
        val part = File(target.path + ".part")
        target.parentFile?.mkdirs()
        val request = Request.Builder().url(prefs.getString(OFFER_URL, null)!!).header(AUTHORIZATION, token()).build()
        client.newCall(request).execute().use { response ->
            checkRefused(response)
            val body = response.body
            if (!response.isSuccessful || body == null) throw OTAFileNotFoundException()
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                part.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        if (total > 0) emitter.onNext((done * 100 / total).toInt())
                    }
                }
            }
        }
        target.delete()
        part.renameTo(target)
        emitter.onComplete()
    })

    /** Asks the server for the firmware of the dashcam joined last, then downloads it. */
    override fun onStartDownloadOTAbyDevice(): Observable<Int> = getVersionInfo(true).concatMap { onStartDownloadOTA() }

    /** The downloaded file's MD5, when it is the one the server named. */
    override fun otaFileVerify(): Observable<String> = start(Observable.fromCallable {
        val md5 = MessageDigest.getInstance("MD5").digest(downloaded().readBytes()).joinToString("") { "%02x".format(it) }
        if (!md5.equals(prefs.getString(OFFER_MD5, null), true)) throw VerifyException("firmware MD5 $md5")
        md5
    })

    override fun getDownloadFile(): Observable<File> = start(Observable.fromCallable { downloaded() })

    /** The dashcams the server holds for this app. */
    override fun getDeviceList(): Observable<MutableList<DeviceInfo>> = start(Observable.fromCallable {
        request("app/ota/device/list", emptyMap()).getAsJsonArray("devices")
            .mapTo(mutableListOf()) { gson.fromJson(it, DeviceInfo::class.java) }
    })

    /** Tells the server which dashcam was joined last; emits its MAC. */
    override fun onDeviceLastConnect(): Observable<String> = start(Observable.fromCallable {
        val fw = fwVersionStore.cachedFwVersion()
        request("app/ota/device/last", identity(fw))
        fw.mac ?: ""
    })

    override fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo> = start(Observable.fromCallable {
        request("app/ota/device/remove", mapOf("ssid" to ssid, "mac" to mac))
        DeviceInfo().apply {
            ssId = ssid
            setMAC(mac)
        }
    })

    /** Sends the dashcam's identity and the app's as an error report; emits the server's code. */
    override fun reportErrorData(handler: Handler): Observable<Int> = start(Observable.fromCallable {
        request("app/ota/report", identity(fwVersionStore.cachedFwVersion()) + appIdentity()).get("code").asInt
    })

    /** The token the server handed at the app's authorisation, asked for when there is none. */
    private fun token(): String = token ?: request(AUTH, appIdentity()).get("token").asString.also { token = it }

    private fun request(path: String, params: Map<String, String?>): JsonObject {
        val form = FormBody.Builder()
        params.forEach { (key, value) -> form.add(key, value ?: "") }
        val request = Request.Builder().url(server() + path).post(form.build())
        if (path != AUTH) request.header(AUTHORIZATION, token())
        client.newCall(request.build()).execute().use { response ->
            checkRefused(response)
            if (!response.isSuccessful) throw NetException("$path: HTTP ${response.code}")
            val json = JsonParser.parseString(response.body!!.string()).asJsonObject
            val code = json.get("code")?.asInt ?: 0
            if (code != 0) throw DeviceCertificationException(code)
            return json
        }
    }

    private fun checkRefused(response: Response) {
        if (response.code == 401 || response.code == 403) throw DeviceCertificationException(response.code)
    }

    private fun appIdentity(): Map<String, String?> =
        mapOf("package" to mContext.packageName, "app_version" to mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName)

    private fun identity(fw: FWVersionInfo): Map<String, String?> = mapOf(
        "mac" to fw.mac, "chip" to fw.chip, "cust_code" to fw.custCode, "brand_code" to fw.brandCode,
        "model" to fw.model, "version" to (fw.fwVersion ?: fw.version)
    )

    private fun file(): File {
        val url = prefs.getString(OFFER_URL, null) ?: throw OTAFileNotFoundException()
        return File(File(mContext.cacheDir, "ota"), url.substringAfterLast('/'))
    }

    private fun downloaded(): File = file().takeIf { it.length() > 0 } ?: throw OTAFileNotFoundException()

    private fun server(): String = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).let { if (it.endsWith("/")) it else "$it/" }

    companion object {
        /** Points the client at another server (the stand-in on 127.0.0.1 in tests and runs). */
        const val SERVER_PROPERTY = "ota.server.url"
        private const val DEFAULT_SERVER = "https://api.dashcam-vendor.example/"
        private const val AUTH = "app/ota/auth"
        private const val AUTHORIZATION = "Authorization"
        private const val OFFER_VERSION = "offer_version"
        private const val OFFER_URL = "offer_url"
        private const val OFFER_MD5 = "offer_md5"
        private const val IGNORED_VERSION = "ignored_version"
        private val gson = Gson()

        /** The app's authorisation holds for the whole process. */
        @Volatile
        private var token: String? = null
    }
}
