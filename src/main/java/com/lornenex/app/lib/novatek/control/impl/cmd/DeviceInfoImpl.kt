package com.lornenex.app.lib.novatek.control.impl.cmd

import android.content.Context
import android.content.SharedPreferences
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.device.module.WiFiMenuValueInfo
import com.lornenex.app.lib.novatek.api.CmdConfig
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.wiFiRx
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * NovatekImpl's device commands over the built command layer (NovatekDeviceControlImpl): each
 * shrunk member calls the member of the meaning named in DeviceInfoApi. The previous generation's
 * DeviceActionImpl (left out) looked command names up in the bundled `yqcmd` table, which the tree
 * lacks; the ids are sent directly here, as NovatekDeviceControlImpl does.
 */
open class DeviceInfoImpl(builder: AbNetDelegate.Builder) : NovatekDeviceControlImpl(builder), DeviceInfoApi {

    /** DeviceActionImpl's store: the last SD reply (8018) under "stored_info". */
    val sharedPreferences: SharedPreferences by lazy {
        mContext.getSharedPreferences("device_info", Context.MODE_PRIVATE)
    }

    /** A member that only exists as a blocking call, run the way every command runs (io thread, result on main). */
    private fun <T : Any> sync(call: () -> T): Observable<T> = start(Observable.fromCallable { call() })

    /** A command the older layer sent by its `yqcmd` name, whose id the tree does not give: it fails as an unknown name did there. */
    private fun <T : Any> unresolved(name: String): Observable<T> = Observable.error(CmdException("Native [$name] is not support"))

    /**
     * The ids of the command names DeviceSettingImpl asks for. DeviceActionImpl read them from the
     * `yqcmd` table; these are the protocol's ids (CmdConfig). A name without a known id fails as a
     * name missing from the table did (CMD_DEF_DISK, SETTING_SS_TAKE_PICTURE, SETTING_SS_SWITCH).
     */
    private val cmdIds = mapOf(
        "CMD_SET_SSID" to CmdConfig.CMD_SET_DEVICE_SSID,
        "CMD_SET_SSID_PWD" to CmdConfig.CMD_WIFI_PASSWORD,
        "CMD_FORMAT_SD" to CmdConfig.CMD_FORMAT_SDCARD,
        "CMD_RESET_DVR" to CmdConfig.CMD_RESET_DEFAULT,
        "CMD_FW_VERSION" to CmdConfig.CMD_SYSTEM_INFO,
        "CMD_AUDIO" to CmdConfig.CMD_SET_RECORD_AUDIO_STATE
    )

    fun getCmdVal(action: String): String = cmdIds[action] ?: throw CmdException("[$action] is not support")

    override fun c(): Observable<CommonInfo> = stopConnect()

    /** The built startConnect (WiFi check, reconnect, device init) answers Unit. */
    override fun y(): Observable<CommonInfo> = startConnect().map { CommonInfo().apply { status = "0" } }

    /** The SSID the phone is joined to. */
    override fun L(): String = wiFiRx.forContext(mContext).currentWiFi().ssid

    /** The SSID of the stored dashcam connection. */
    override fun D(): String = getDeviceWiFiInfoByCache()?.ssid ?: ""

    override fun w(): Observable<TFCardInfo?> = getTFInfo().map<TFCardInfo?> { it }

    /** Does nothing, as in the older DeviceActionImpl. */
    override fun b() {
    }

    override fun F(): Observable<Boolean> = isSupportLock()

    override fun i(): SdCardInfo = getSdCardInfo() ?: SdCardInfo()

    /** The card info getSdInfo saved last, or null when none was ever saved. */
    fun getSdCardInfo(): SdCardInfo? {
        val storedInfoStr = sharedPreferences.getString(CmdConfig.KEY_STORED_INFO, null)
        return if (storedInfoStr == null) null else parserData(SdCardInfo::class.java, storedInfoStr)
    }

    override fun d(): Observable<Int> = getRecTime()

    override fun s(state: RecordState): Observable<CommonInfo> = setRecordState(state)

    override fun t(mode: CmdMode): Observable<CommonInfo> = changeMode(mode)

    override fun a(status: Boolean): Observable<CommonInfo> = unresolved("CMD_BRC_FW_ADJUST")

    override fun a(type: Int): Observable<DiskInfo> = unresolved("CMD_CHANGE_DISK")

    override fun E(): Observable<CommonInfo> = getCameraNum()

    override fun k(): Observable<CommonInfo> = execute("11112", clazz = CommonInfo::class.java)

    override fun G(): Observable<DeviceInfo> = deviceInfo(false)

    override fun b(str: String): Observable<CommonInfo> = deviceSetPwd(str)

    override fun x(par: String): Observable<CommonInfo> = sync { resetFactory(par) }

    override fun R(par: String): Observable<CommonInfo> = formatSd(par)

    override fun T(): Observable<DeviceGPSFileInfo> = getGpsFileList()

    override fun M(): Observable<PreviewVideoUrlInfo> = sync { getLiveUrlSync() }

    override fun h(): Observable<CommonInfo> = sync { changePipSync() }

    /** The stored connection's MAC, else the current access point's BSSID (deviceInfo's rule). */
    override fun u(): Observable<String> = sync {
        val mac = getDeviceWiFiInfoByCache()?.mac
        if (mac.isNullOrEmpty()) wiFiRx.forContext(mContext).currentWiFi().bssid else mac
    }

    /** The description deviceInfo saved for the stored connection's SSID. */
    override fun C(): DeviceInfo? = mDeviceInfoImpl.findDeviceInfo(getDeviceWiFiInfoByCache()?.ssid)

    /** Does nothing, as in the older DeviceActionImpl. */
    override fun a(it: Throwable?) {
    }

    /** The raw reply to 3012 (getFWVersion builds an FWVersionInfo from it). */
    override fun a(): Observable<CommonInfo> = execute("3012", clazz = CommonInfo::class.java)

    override fun H(): Observable<DvrFileListInfo> = getSdCardFile()

    override fun B(): Observable<WiFiMenuInfo> = getSettingInfoList()

    /** The device's menu: every item with its options (3031 "all"). */
    fun getSettingInfoList(): Observable<WiFiMenuInfo> =
        execute(CmdConfig.CMD_GET_OPTION_LIST, data = "all", clazz = WiFiMenuInfo::class.java)

    override fun f(): Observable<CommonInfo> = getDiskSpace()

    override fun m(): Observable<CommonInfo> = getSdCardStatus()

    /** Refreshes the supported ids (3002), the connection and the device description; emits the SSID they belong to. */
    override fun o(): Observable<String> = getSupportCmdList()
        .concatMap { getDeviceWiFiInfo(true) }
        .concatMap { connectInfo -> deviceInfo(true).map { connectInfo.ssid ?: "" } }

    /** The current value of every setting (3014), by command id. */
    override fun l(): Observable<MutableMap<String, String>> =
        execute(CmdConfig.CMD_STATUS_INFO, clazz = WiFiMenuValueInfo::class.java).map { info ->
            val map = mutableMapOf<String, String>()
            try {
                info.cmd.forEachIndexed { index, s -> map[s] = info.status[index] }
            } catch (e: Exception) {
                reportLog(null, e)
            }
            map
        }

    override fun a(fileInfo: LocalFileInfo): Observable<CommonInfo> = deleteRemoteFile(fileInfo.dataSource)

    override fun S(): Observable<CommonInfo> = sync { deviceTakePictureSync() }

    override fun a(dataSource: String): Observable<CommonInfo> = setLockStatus(dataSource)

    override fun p(cmd: String, par: String, str: String): Observable<CommonInfo> = deviceSetting(cmd, par, str)

    /** Re-enables the record button after 1.5 s. */
    override fun v(): Observable<Long> = start(Observable.timer(1500, TimeUnit.MILLISECONDS))

    override fun z(): Observable<CommonInfo> = sync { startLivePreviewSync() }

    override fun e(): Observable<SdCardInfo> = getSdInfo()

    /** The storage list (8018) when the device supports it, else an empty SdCardInfo; GetSdInfoFunction keeps the reply. */
    fun getSdInfo(): Observable<SdCardInfo> = mDeviceCmdInfoImpl.findCmd(CmdConfig.CMD_GET_MEMORY_CARD_SPACE)
        .concatMap { cmd ->
            if (cmd.isEmpty()) Observable.just(SdCardInfo())
            else start(api.executeUrl(getUrl(cmd))).map(GetSdInfoFunction(this))
        }

    override fun j(): Observable<DvrFileListInfo> = getRemotePhotoFileList()

    override fun e(isUtc: Boolean): Observable<CommonInfo> = sync {
        syncDate(isUtc)
        CommonInfo().apply { status = "0" }
    }
}
