/*
 * Answers RemoteCallService for the command-id dashcam family by mapping replies to
 * CommandResponse, ProbeResult, preview URLs or SettingMenuStore updates. Settings go round the
 * store: initSettingInfo fills it, dashcamSetting mirrors a successful write into it, and
 * getBaseUrl reads it back. Wi-Fi changes go to the dashcam first, then to the stored and live
 * connect info.
 */
package unnamed

import com.lornenex.ucam.device.model.xml.MenuOptionRootXml
import com.lornenex.ucam.device.model.xml.PreviewUrlXml
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Device control of the command-id family: each call is `?custom=1&cmd=<id>[&par=][&str=]` through
 * the connect manager's request gate (see RequestGateController), with its <Function> reply.
 */
class DeviceControlImpl : RemoteCallService {
    /**
     * A getter, so each call reads ConnectManagerImpl.getInstance() afresh rather than keeping one
     * gate.
     */
    private val gate: ConnectManagerImpl get() = ConnectManagerImpl.getInstance()
    /**
     * The camera chosen by the last accepted switch; starts at 0 and lives only in this object.
     */
    private var cameraIndex = 0

    /**
     * With 2 cameras and cameraIndex 1, next is (1+1)%2 = 0; the index moves only on status "0".
     * One camera sends nothing and returns a locally built result "0".
     */
    override suspend fun changeVideoSource(): CommandResponse {
        val count = getCameraCount().totalCameras.coerceAtLeast(1)
        if (count <= 1) return CommandResponse(result = "0")
        val next = (cameraIndex + 1) % count
        val response = gate.requestString("3028", next.toString())
        if (response.status == "0") cameraIndex = next
        return response
    }

    override suspend fun setSoundSwitch(enable: Boolean): CommandResponse =
        gate.requestString("2007", if (enable) "1" else "0")

    override suspend fun getSdcardInfo(): CommandResponse = gate.requestString("3024")

    override suspend fun setVideoRecordStatus(state: RecordState): CommandResponse =
        gate.requestString("2001", state.value.toString())

    override suspend fun resetFactory() {
        gate.requestString("3011")
    }

    override suspend fun dashcamSetting(cmd: String, par: String, value: String?, flag: Boolean): CommandResponse {
        Logger2.log(3, TAG, "dashcamSetting cmd=$cmd par=$par")
        // An empty par is passed as null, and the store is updated only when flag is set and the
        // reply status is "0".
        val response = gate.requestString(cmd, par.ifEmpty { null }, value)
        if (flag && response.status == "0") SettingMenuStore.updateSetValue(cmd, par, value)
        return response
    }

    override suspend fun getLiveUrl(): DashcamPreviewUrlInfo {
        val body = gate.runSuspend("2019")
        // A blank body skips parsing, leaving both links empty; the photo link falls back to the
        // movie link and a missing or non-numeric requireTcp becomes 0.
        val xml = if (body.isBlank()) null else XmlParser.fromXml(PreviewUrlXml::class.java, body) as PreviewUrlXml?
        val movie = xml?.movieLiveViewLink.orEmpty()
        return DashcamPreviewUrlInfo(movie, xml?.photoLiveViewLink ?: movie, xml?.requireTcp?.toIntOrNull() ?: 0, emptyMap<String, String>())
    }

    /**
     * A missing 2007 entry in the 3014 values counts as off.
     */
    override suspend fun getSoundStatus(): Boolean = currentValues()["2007"] == "1"

    override suspend fun syncSystemTime() {
        val now = Date()
        // Date (3005) then time (3006) come from one Date, so both describe the same instant in
        // the default time zone, with Locale.US digits.
        gate.requestString("3005", null, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now))
        gate.requestString("3006", null, SimpleDateFormat("HH:mm:ss", Locale.US).format(now))
    }

    override suspend fun changeWiFiSsid(ssid: String) {
        Logger2.log(3, TAG, "changeWiFiSsid newLen=${ssid.length}")
        // checked throws on a negative status before any local change, so a refused SSID leaves
        // the database and live info untouched; the live info changes only if it already holds an
        // SSID.
        checked(gate.requestString("3003", null, ssid))
        val database = AppDatabase.getInstance()
        database.getConnectInfo()?.let { database.updateSsid(it.ssid, ssid) }
        val connect = gate.connectInfo
        if (connect.ssid.isNotEmpty()) gate.updateConnectInfo(connect.copy(ssid = ssid))
    }

    override suspend fun changeWiFiPassword(password: String) {
        Logger2.log(3, TAG, "changeWiFiPassword len=${password.length}")
        checked(gate.requestString("3004", null, password))
        val database = AppDatabase.getInstance()
        database.getConnectInfo()?.let { database.saveConnectInfo(it.copy(password = password)) }
        val connect = gate.connectInfo
        if (connect.ssid.isNotEmpty()) gate.updateConnectInfo(connect.copy(password = password))
    }

    override suspend fun getCameraCount(): ProbeResult {
        // A missing or non-numeric value gives 1 and values below 1 become 1, e.g. "0" becomes 1.
        val count = gate.requestString("8073").value?.toIntOrNull() ?: 1
        return ProbeResult(totalCameras = count.coerceAtLeast(1), recordingChannels = 1)
    }

    override suspend fun getExtendPreviewLogic(): MenuState = MenuState(true, 1)

    /** The option id of the cached movie resolution (2002), as HisiDeviceControl's; empty when none is cached. */
    override fun getBaseUrl(): String {
        val current = SettingMenuStore.getSetValue("2002") ?: return ""
        return SettingMenuStore.findOption(current.cmd, current.status)?.id.orEmpty()
    }

    override suspend fun takePicture(): CommandResponse = gate.requestString("1001")

    /**
     * -1 when the reply carries no numeric value.
     */
    override suspend fun getRecordingTime(): Int = gate.requestString("2016").value?.toIntOrNull() ?: -1

    override suspend fun getFwVersionInfo(): CommandResponse = gate.requestString("3012")

    override suspend fun changePreviewStream(enable: String): CommandResponse = gate.requestString("2015", enable)

    override suspend fun stopPreview() {
        gate.requestString("2015", "0")
    }

    override suspend fun restartWiFi() {
        gate.requestString("3018")
    }

    override suspend fun switchMode(mode: String): CommandResponse = gate.requestString("3001", mode)

    override suspend fun formatSdcard() {
        checked(gate.requestString("3010", "1"))
    }

    /** Loads the dashcam's setting menus (3031) and their current values (3014) into the setting store. */
    override suspend fun initSettingInfo() {
        // Menus are fetched before current values; a null parse still writes an empty menu list.
        val menus = XmlParser.fromXml(MenuOptionRootXml::class.java, gate.runSuspend("3031")) as MenuOptionRootXml?
        val list = SettingMenuList()
        for (item in menus?.items.orEmpty()) {
            val menu = SettingMenu(item.cmd, item.name, null, null)
            for (option in item.menuList?.options.orEmpty()) menu.options.add(MenuItem2(option.index, option.id))
            list.menus.add(menu)
        }
        // cmdList and valueList are filled in step, so index i of one pairs with index i of the
        // other.
        val values = CatalogBuilder()
        for ((cmd, status) in currentValues()) {
            values.cmdList.add(cmd)
            values.valueList.add(status)
        }
        SettingMenuStore.replaceSetValues(values)
        SettingMenuStore.replaceOptions(list)
    }

    /** The Cmd/Status pairs of 3014 (current values). */
    private suspend fun currentValues(): Map<String, String> =
        PAIR.findAll(gate.runSuspend("3014")).associate { it.groupValues[1] to it.groupValues[2] }

    private fun checked(response: CommandResponse) {
        // A null or non-numeric status counts as 0, so only a negative number such as "-1" throws.
        val status = response.status?.toIntOrNull() ?: 0
        if (status < 0) throw DeviceException("cmd ${response.command} status=$status")
    }

    companion object {
        private const val TAG = "DeviceControlImpl"
        /**
         * Status allows a leading minus; <Cmd>2007</Cmd><Status>1</Status> gives 2007 to 1, and
         * with a repeated Cmd the later pair wins in associate.
         */
        private val PAIR = Regex("<Cmd>\\s*(\\w+)\\s*</Cmd>\\s*<Status>\\s*(-?\\w+)\\s*</Status>")

        @Volatile
        var instance: DeviceControlImpl? = null

        @JvmField
        val lock = Any()
    }
}
