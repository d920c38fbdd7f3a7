/*
 * Implements the remote control commands for a camera device by turning each call into one CGI
 * request through HisiCgiClient and wrapping the reply in a CommandResponse or a plain value.
 * Status queries read the preview info object fetched from HisiCgiClient, and most of them fall
 * back to a default when that info is null. Commands that change settings or WiFi credentials call
 * the device first and only then update local copies in SettingMenuStore, AppDatabase and the
 * connection manager, so a throwing request leaves local state unchanged. The only state kept here
 * is the selected camera index.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HisiDeviceControl : RemoteCallService {
    /**
     * Index of the camera last switched to; it starts at 0 and changes only after the device
     * accepts a switch.
     */
    private var cameraIndex = 0

    override suspend fun changeVideoSource(): CommandResponse {
        val preview = HisiCgiClient.getPreviewInfo()
        // Coercing to at least 1 keeps the modulo below from ever dividing by zero when the
        // preview is missing or reports 0.
        val count = (preview?.cameraCount ?: 1).coerceAtLeast(1)
        return if (count > 1) {
            // Wraps around, e.g. with 3 cameras and index 2 the next camera is 0.
            val next = (cameraIndex + 1) % count
            try {
                val result = HisiCgiClient.executeCgiChecked(
                    "setpreviewcamid.cgi",
                    8L,
                    *arrayOf("-camid=$next"),
                )
                // Updated only after the request returns; an exception jumps to the catch and
                // keeps the old index.
                cameraIndex = next
                Logger2.log(3, "HisiDeviceControl", "changeVideoSource cam=$next")
                CommandResponse(result = result)
            } catch (e: Exception) {
                Logger2.log(5, "HisiDeviceControl", "changeVideoSource failed: ${e.message}")
                CommandResponse(result = "-1")
            }
        } else {
            Logger2.log(3, "HisiDeviceControl", "changeVideoSource skip cameraCount=$count")
            // With a single camera there is nothing to switch, so no request is sent.
            CommandResponse(result = "0")
        }
    }

    override suspend fun setSoundSwitch(enable: Boolean): CommandResponse {
        val param = if (enable) "1" else "0"
        Logger2.log(3, "HisiDeviceControl", "setSoundSwitch enable=$enable")
        val result = HisiCgiClient.executeCgiChecked(
            "setaudioswitch.cgi",
            8L,
            *arrayOf("-enable=$param"),
        )
        return CommandResponse(result = result)
    }

    override suspend fun getSdcardInfo(): CommandResponse {
        val preview = HisiCgiClient.getPreviewInfo()
        val sd = preview?.sdState
        Logger2.log(3, "HisiDeviceControl", "getSdcardInfo sd=$sd")
        // A null preview or unknown state falls to the else branch; state "1" carries the same
        // "-11" code that setVideoRecordStatus uses for a full card.
        return when (sd) {
            "1" -> CommandResponse("2", "-11", "1")
            "2" -> CommandResponse(result = "0", status = "0")
            "3", "4" -> CommandResponse("1", "0", "1")
            else -> CommandResponse("2", "0", "1")
        }
    }

    override suspend fun setVideoRecordStatus(state: RecordState): CommandResponse {
        // "1" marks a full card, so only stopping is still allowed
        if (state != RecordState.STOP && HisiCgiClient.previewUrl == "1") {
            Logger2.log(5, "HisiDeviceControl", "setVideoRecordStatus blocked: card full")
            return CommandResponse(result = "-11")
        }
        // Every state other than STOP counts as starting, so it sends enable=1.
        val param = if (state != RecordState.STOP) "1" else "0"
        Logger2.log(3, "HisiDeviceControl", "setVideoRecordStatus state=$state enable=$param")
        val result = HisiCgiClient.executeCgiChecked(
            "setrecord.cgi",
            8L,
            *arrayOf("-enable=$param"),
        )
        return CommandResponse(result = result)
    }

    override suspend fun resetFactory() {
        Logger2.log(3, "HisiDeviceControl", "resetFactory begin")
        // Passes 180 where the quick commands pass 8; the result is not checked.
        HisiCgiClient.executeCgiChecked(
            "reset.cgi",
            180L,
            *emptyArray<String>(),
        )
        Logger2.log(3, "HisiDeviceControl", "resetFactory done")
    }

    override suspend fun dashcamSetting(cmd: String, par: String, value: String?, flag: Boolean): CommandResponse {
        Logger2.log(3, "HisiDeviceControl", "dashcamSetting cmd=$cmd par=$par")
        // The plate number sends the free-form value, and a null value becomes an empty string;
        // every other setting sends its option, e.g. cmd "mic" with par "1" gives "-mic=1".
        val result = if (cmd == "plate_number") {
            HisiCgiClient.executeCgiChecked(
                "setplatenumber.cgi",
                8L,
                *arrayOf("-number=" + value.orEmpty()),
            )
        } else {
            HisiCgiClient.executeCgiChecked(
                "setmenuinfo.cgi",
                8L,
                *arrayOf("-$cmd=$par"),
            )
        }
        // The local menu cache is written only when flag is set and after the request has
        // returned; plate numbers store the status "set" instead of par.
        if (flag) {
            SettingMenuStore.updateSetValue(cmd, if (cmd == "plate_number") "set" else par, value)
        }
        return CommandResponse(cmd, result)
    }

    override suspend fun getLiveUrl(): DashcamPreviewUrlInfo {
        val preview = HisiCgiClient.getPreviewInfo()
        // The fallback is used when the preview is null or its url is blank; it keeps only the
        // host part of CgiConfig.host, so "host:8080" becomes "host".
        val mainUrl = preview?.url?.takeIf { !StringUtils.isBlank(it) }
            ?: "rtsp://${CgiConfig.host.substringBefore(':')}:554/livestream/1"
        val subUrl = mainUrl
        val transport = if (mainUrl.startsWith("rtmp", ignoreCase = false) || mainUrl.startsWith("rtsp", ignoreCase = false)) {
            "udp"
        } else {
            "tcp"
        }
        val options = mapOf(
            Pair("rtsp_transport", transport),
            Pair("stimeout", "300000"),
            Pair("fflags", "nobuffer"),
            Pair("probesize", "409600"),
            Pair("start-on-prepared", "1"),
        )
        // Only the first 80 characters of the URL are logged.
        Logger2.log(3, "HisiDeviceControl", "getLiveUrl url=" + StringUtils.truncate(80, mainUrl) + " playerOptions=" + options.size)
        return DashcamPreviewUrlInfo(mainUrl, subUrl, 0, options)
    }

    override suspend fun getSoundStatus(): Boolean {
        val preview = HisiCgiClient.getPreviewInfo()
        // A null preview or a null switch value both report sound as off.
        val active = preview?.audioSwitch == true
        Logger2.log(3, "HisiDeviceControl", "getSoundStatus on=$active")
        return active
    }

    override suspend fun syncSystemTime() {
        syncDate()
    }

    override suspend fun changeWiFiSsid(ssid: String) {
        Logger2.log(3, "HisiDeviceControl", "changeWiFiSsid newLen=${ssid.length}")
        // The device is renamed first; if the request throws, neither the database nor the live
        // connection info is touched.
        HisiCgiClient.executeCgiChecked(
            "setwifi.cgi",
            8L,
            *arrayOf("-wifissid=$ssid"),
        )
        val database = AppDatabase.getInstance()
        val saved = database.getConnectInfo()
        if (saved != null) {
            // The stored row is found by its old SSID and renamed to the new one.
            database.updateSsid(saved.ssid, ssid)
        }
        val policy = ConnectManagerImpl.defaultPolicy
        val connect = policy.getManager().connectInfo
        // The live connection info is updated only when it already holds a non-empty SSID.
        if (connect.ssid.length > 0) {
            policy.getManager().updateConnectInfo(connect.copy(ssid = ssid))
        }
    }

    override suspend fun changeWiFiPassword(password: String) {
        Logger2.log(3, "HisiDeviceControl", "changeWiFiPassword len=${password.length}")
        HisiCgiClient.executeCgiChecked(
            "setwifi.cgi",
            8L,
            *arrayOf("-wifikey=$password"),
        )
        val database = AppDatabase.getInstance()
        val saved = database.getConnectInfo()
        if (saved != null) {
            // Saves a copy of the stored row with only the password replaced.
            database.saveConnectInfo(saved.copy(password = password))
        }
        val policy = ConnectManagerImpl.defaultPolicy
        val connect = policy.getManager().connectInfo
        if (connect.ssid.length > 0) {
            policy.getManager().updateConnectInfo(connect.copy(password = password))
        }
    }

    override suspend fun getCameraCount(): ProbeResult {
        val preview = HisiCgiClient.getPreviewInfo()
        val count = (preview?.cameraCount ?: 1).coerceAtLeast(1)
        Logger2.log(3, "HisiDeviceControl", "getCameraCount total=$count")
        // The camera count uses the same at-least-1 rule as changeVideoSource, while the recording
        // channel count is always 1.
        return ProbeResult(
            totalCameras = count,
            recordingChannels = 1,
        )
    }

    override suspend fun getExtendPreviewLogic(): MenuState {
        val photoCaptureAllowed = !HisiCgiClient.isPhotoUnable
        Logger2.log(
            3,
            "HisiDeviceControl",
            "getExtendPreviewLogic photoCaptureAllowed=$photoCaptureAllowed loadMenu=false autoRecord=false checkSdOnStop=false",
        )
        // Photo capture is reported as allowed unless HisiCgiClient flags photos as unavailable.
        return MenuState(photoCaptureAllowed, 1)
    }

    /**
     * Returns the id of the cached option that matches the current resolution status, or an empty
     * string when no resolution is cached or no option matches.
     */
    override fun getBaseUrl(): String {
        val current = SettingMenuStore.getSetValue("resolution")
        if (current == null) {
            Logger2.log(3, "HisiDeviceControl", "getResolutionInfo: no resolution cache")
            return ""
        }
        val id = SettingMenuStore.findOption(current.cmd, current.status)?.id.orEmpty()
        Logger2.log(3, "HisiDeviceControl", "getResolutionInfo status=${current.status} id=$id")
        return id
    }

    override suspend fun takePicture(): CommandResponse {
        // When photos are unavailable it returns "-1" at once, without sending a request.
        if (HisiCgiClient.isPhotoUnable) {
            Logger2.log(5, "HisiDeviceControl", "takePicture blocked: photoUnable")
            return CommandResponse(result = "-1")
        }
        Logger2.log(3, "HisiDeviceControl", "takePicture")
        val result = HisiCgiClient.executeCgiChecked(
            "photo.cgi",
            8L,
            *emptyArray<String>(),
        )
        return CommandResponse(result = result)
    }

    override suspend fun getRecordingTime(): Int {
        val preview = HisiCgiClient.getPreviewInfo()
        val recording = preview?.recording == true
        Logger2.log(3, "HisiDeviceControl", "getRecordingTime recording=$recording")
        // Returns a flag rather than a duration: 1 while recording, and -1 when not recording or
        // when no preview info is available.
        return if (recording) 1 else -1
    }

    override suspend fun getFwVersionInfo(): CommandResponse {
        val version = HisiCgiClient.getVersion()
        Logger2.log(3, "HisiDeviceControl", "getFwVersionInfo model=${version?.first} version=${version?.second}")
        // The first element of the version pair fills both status and model, and the second fills
        // text; a null pair leaves all three null, but result is still "0".
        return CommandResponse(result = "0", status = version?.first, text = version?.second, model = version?.first)
    }

    /**
     * Answers success locally without contacting the device.
     */
    override suspend fun changePreviewStream(enable: String): CommandResponse {
        Logger2.log(3, "HisiDeviceControl", "changePreviewStream enable=1 (no cgi)")
        return CommandResponse(result = "0")
    }

    override suspend fun stopPreview() {
        Logger2.log(3, "HisiDeviceControl", "stopPreview (no cgi)")
    }

    override suspend fun restartWiFi() {
        Logger2.log(3, "HisiDeviceControl", "restartWiFi (no cgi)")
    }

    override suspend fun switchMode(mode: String): CommandResponse {
        // Only "1" enables album access; any other string, including "2", sends 0.
        val param = if (mode == "1") "1" else "0"
        Logger2.log(3, "HisiDeviceControl", "switchMode target=$mode enable=$param")
        val result = HisiCgiClient.executeCgiChecked(
            "setaccessalbum.cgi",
            8L,
            *arrayOf("-enable=$param"),
        )
        return CommandResponse(result = result)
    }

    override suspend fun formatSdcard() {
        Logger2.log(3, "HisiDeviceControl", "formatSdcard begin")
        // A refused format (non-"0" ResultCode) throws, so the caller reports the failure.
        HisiCgiClient.executeCgiChecked(
            "sdcommand.cgi",
            180L,
            *arrayOf("-format=1"),
        ) ?: throw DeviceException("cgi sdcommand.cgi format refused")
        Logger2.log(3, "HisiDeviceControl", "formatSdcard done")
    }

    suspend fun sendHeartbeat() {
        // Used as the address when no application context is available, WiFi reports 0, or the
        // lookup throws.
        var localIp = "192.168.0.2"
        try {
            val context = DeviceRuntime.application
                ?: throw IllegalStateException("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
            val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wm.getConnectionInfo()?.ipAddress ?: 0
            if (ip != 0) {
                // ipAddress is little-endian
                localIp = "${ip and 0xff}.${(ip shr 8) and 0xff}.${(ip shr 16) and 0xff}.${(ip shr 24) and 0xff}"
            }
        } catch (e: Exception) {
            // The failure is only logged, so registration still goes ahead with the fallback
            // address.
            ErrorLog.logError("clientIpv4 failed: ", e.message, e, "HisiCgi")
        }
        Logger2.log(3, "HisiDeviceControl", "heartbeat ip=$localIp")
        HisiCgiClient.executeCgiChecked(
            "client.cgi",
            8L,
            *arrayOf("-operation=register", "-ip=$localIp"),
        )
    }

    override suspend fun initSettingInfo() {
        Logger2.log(3, "HisiDeviceControl", "initSettingInfo begin")
        try {
            SettingCatalog.loadCatalog()
            Logger2.log(3, "HisiDeviceControl", "initSettingInfo done")
        } catch (e: Exception) {
            ErrorLog.logError("load menu failed: ", e.message, e, "HisiSettingCatalog")
            // If the catalog fails to load, all three menu maps are cleared under the store's
            // class lock so no partial catalog stays behind, and the error is then rethrown to the
            // caller.
            synchronized(SettingMenuStore::class.java) {
                SettingMenuStore.menusByCmd.clear()
                SettingMenuStore.valuesByCmd.clear()
                SettingMenuStore.optionsByMenu.clear()
                Logger2.log(3, "SettingMenuStore", "clear")
            }
            throw e
        }
    }

    suspend fun syncDate() {
        // Produces 14 digits (year, month, day, hour, minute, second) in the phone's default time
        // zone; Locale.US keeps the digits ASCII.
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        Logger2.log(3, "HisiDeviceControl", "syncDate time=$time")
        HisiCgiClient.executeCgiChecked(
            "setsystime.cgi",
            8L,
            *arrayOf("-time=$time"),
        )
    }

    companion object {
        /**
         * Volatile so a value set on one thread is seen by others; this class never assigns it.
         */
        @Volatile
        var instance: HisiDeviceControl? = null

        /** Holder whose `settings` creates the shared instance. */
        @JvmField
        val ioOptions = ConnectionHelper(0.toByte())
    }
}
