/*
 * Controls a recording device reached over Wi-Fi through numbered commands, wrapping each one in
 * an RxJava Observable or a blocking call built on the inherited execute and executeSync helpers.
 * Many calls first ask mDeviceCmdInfoImpl.findCmd for a command; when it returns an empty string
 * they emit an empty model and send nothing. Connecting goes through startConnect or autoConnect
 * into initDeviceInfo. That chain sends 3016 and 3035, loads the supported command list, then
 * caches Wi-Fi credentials, device info and firmware version in that order. Setting changes first
 * stop recording when the device reports it running, and the menu builders add extra entries for
 * optional commands.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.exception.FileOperationException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.impl.WiFiManagerImpl
import com.lornenex.app.lib.device.impl.api.WiFiManager
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CmdWiFiInfo
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DashcamMenuOptionDataPackage
import com.lornenex.app.lib.device.module.DashcamMenuValueInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.DvrInfoCmdList
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.isSuccess
import com.lornenex.app.lib.novatek.util.DeviceMenuXmlRecorder
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.wiFiRx
import m4.DeviceConnectException
import io.reactivex.rxjava3.core.Observable
import analytics.AnalyticsTracker
import java.net.SocketException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each override maps to a device command code. Observable forms go through execute and blocking
 * forms through executeSync; clazz names the model the reply is read into, and path or data
 * carries the argument. Commands gated by findCmd are only sent when the lookup returns a
 * non-empty code.
 */
@Suppress("FunctionName", "LocalVariableName", "RemoveRedundantQualifierName")
open class NovatekDeviceControlImpl(builder: AbNetDelegate.Builder) :
        BaseDeviceControlImpl(builder), DeviceAction {

    /***保存VPN状态*/
    private val mSharedPreferencesVPN by lazy { AnalyticsTracker(mContext, "VPN") }

    /**
     * Built lazily from the constructor's builder, so no Wi-Fi manager exists until autoConnect or
     * stopConnect first needs one.
     */
    private val mWiFiManagerImpl: WiFiManager by lazy { WiFiManagerImpl(builder) }

    /**
     * Emits true only when findCmd returns a non-empty command for 8011, the same code
     * setLockStatus sends. Apart from that lookup, nothing is executed here.
     */
    override fun isSupportLock(): Observable<Boolean> {
        return mDeviceCmdInfoImpl.findCmd("8011")
                .map { it.isNotEmpty() }
    }

    /**
     * Writes the flag under KEY_VPN through the tracker created on first use; no command goes to
     * the device.
     */
    override fun ignoreVPN(ignore: Boolean) {
        mSharedPreferencesVPN.put("KEY_VPN", ignore)
    }

    /**
     * Sent without a findCmd check, unlike the paged file calls below.
     */
    override fun getDiskSpace(): Observable<CommonInfo> {
        return execute("3017", clazz = CommonInfo::class.java)
    }

    /**
     * When 11116 is not listed, an empty DvrFileListInfo is emitted and no request is made.
     * Otherwise the range is sent as data, so begin 0 and end 19 produce "Begin:0&End:19".
     */
    override fun getFileListByPage(begin: Int, end: Int): Observable<DvrFileListInfo> {
        return mDeviceCmdInfoImpl.findCmd("11116")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<DvrFileListInfo>(DvrFileListInfo())
                    } else {
                        return@concatMap execute(cmd, data = "Begin:$begin&End:$end", clazz = DvrFileListInfo::class.java)
                    }
                }
    }

    /**
     * Yields 0 both when 11115 is not listed and when the reply's value cannot be parsed, so
     * callers cannot tell an unsupported command from a real count of zero.
     */
    override fun getFileCount(): Observable<Int> {
        return mDeviceCmdInfoImpl.findCmd("11115")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<Int>(0)
                    } else {
                        return@concatMap execute(cmd, clazz = CommonInfo::class.java).map<Int> {
                            try {
                                // A value of "42" gives 42. A null value or text such as "12a"
                                // makes parseInt throw, which falls through to 0.
                                Integer.parseInt(it.value)
                            } catch (e: Exception) {
                                0
                            }
                        }
                    }
                }
    }

    /**
     * Combines the cached connection record with the phone's current Wi-Fi. With no current
     * network it reconnects from the cache. Otherwise it checks the link and runs initDeviceInfo,
     * falling back to wait-and-reconnect on socket-level errors. Because concatMap queues inner
     * streams, each emission of observeConnectInfo or scanWiFi runs this sequence again, one after
     * another.
     */
    override fun startConnect(): Observable<Unit> {
        //首先判断是否有连接wifi
        return mConnectInfoImpl.observeConnectInfo()
                .concatMap { connectInfo ->
                    wiFiRx.forContext(mContext).scanWiFi()
                            .concatMap { wiFiInfo ->
                                if (wiFiInfo.ssid.isEmpty()) { //没有连接，需要手动连接
                                    // An empty scanned SSID with an empty or null cached SSID
                                    // leaves nothing to reconnect to, so the stream fails with
                                    // DeviceConnectException instead of calling autoConnect.
                                    if ((connectInfo.ssid ?: "").isEmpty()) {
                                        //没有连接过任何wifi
                                        return@concatMap Observable.error<Unit>(DeviceConnectException("设备未连接"))
                                    }
                                    return@concatMap autoConnect(connectInfo)
                                } else {
                                    // The phone is already on some network, so isConnected is
                                    // awaited before initDeviceInfo runs. A failure of either step
                                    // is routed to the handler below.
                                    return@concatMap wiFiRx.forContext(mContext).isConnected()
                                            .concatMap { initDeviceInfo() }
                                            .onErrorResumeNext { throwable ->
                                                if (connectInfo.ssid.isEmpty()) {
                                                    return@onErrorResumeNext Observable.error<Unit>(DeviceConnectException("设备未连接"))
                                                }
                                                // Only socket timeouts, socket errors and
                                                // DeviceConnectException trigger a retry: wait for
                                                // awaitConnected, then call autoConnect with the
                                                // cached credentials, which reruns initDeviceInfo.
                                                // Any other throwable is rethrown as is.
                                                if (throwable is SocketTimeoutException ||
                                                        throwable is SocketException ||
                                                        throwable is DeviceConnectException) {
                                                    return@onErrorResumeNext wiFiRx.forContext(mContext).awaitConnected()
                                                            .concatMap { autoConnect(connectInfo) }
                                                } else {
                                                    return@onErrorResumeNext Observable.error<Unit>(throwable)
                                                }
                                            }
                                }
                            }
                }
    }

    /**
     * Emits an empty TFCardInfo when 10010 is not listed; otherwise the reply is read into
     * TFCardInfo.
     */
    override fun getTFInfo(): Observable<TFCardInfo> {
        return mDeviceCmdInfoImpl.findCmd("10010")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<TFCardInfo>(TFCardInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = TFCardInfo::class.java)
                    }
                }
    }

    /**
     * Same fallback pattern with 2204, emitting an empty CommonInfo when the command is absent.
     */
    override fun getPlateNumber(): Observable<CommonInfo> {
        return mDeviceCmdInfoImpl.findCmd("2204")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<CommonInfo>(CommonInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = CommonInfo::class.java)
                    }
                }
    }

    /**
     * Sends the same command, 3024, as getSdCardStatusSync, but as an Observable.
     */
    override fun getSdCardStatus(): Observable<CommonInfo> {
        return execute("3024", clazz = CommonInfo::class.java)
    }

    override fun deviceWiFiRestart(): Observable<CommonInfo> {
        return execute("3018", path = "1", clazz = CommonInfo::class.java)
    }

    override fun getParkingFile(): Observable<DvrFileListInfo> {
        return mDeviceCmdInfoImpl.findCmd("8013")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<DvrFileListInfo>(DvrFileListInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = DvrFileListInfo::class.java)
                    }
                }
    }

    /**
     * Command 3016 is also the first one enterCameraMode sends, so initDeviceInfo issues it twice
     * in a row.
     */
    override fun sendHeartBeat(): Observable<CommonInfo> {
        return execute("3016", clazz = CommonInfo::class.java)
    }

    /**
     * Reads straight from the connection cache without contacting the device, and returns null
     * when no record exists.
     */
    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? {
        return mConnectInfoImpl.lastConnectInfo()
    }

    /**
     * Reads the SSID and passphrase the device reports with 3029, then stores them in the
     * connection cache under the SSID the phone is actually on.
     */
    override fun getDeviceWiFiInfo(connect: Boolean): Observable<DeviceConnectInfo> {
        return execute("3029", clazz = CmdWiFiInfo::class.java)
                .concatMap { cmdWiFiInfo ->
                    createObservableOnSubscribe<DeviceConnectInfo> { emitter ->
                        try {
                            var ssid: String? = cmdWiFiInfo.ssid
                            val password = cmdWiFiInfo.passphrase
                            val currentWiFi = wiFiRx.forContext(mContext).currentWiFi()
                            // When the device reports a different SSID than the phone's current
                            // network, the phone's value wins. For example, if the device says
                            // "CamA" while the phone is on "CamB", the record is stored under
                            // "CamB" with the device's passphrase.
                            if (ssid != currentWiFi.ssid) {
                                ssid = currentWiFi.ssid
                            }
                            //查询缓存的信息
                            val info = mConnectInfoImpl.findConnectInfo(ssid)
                            // A returned record with a null ssid is treated as new and inserted
                            // with both fields. An existing record only gets its password
                            // refreshed and is updated.
                            if (info.ssid == null) {
                                info.ssid = ssid
                                info.password = password
                                mConnectInfoImpl.insertConnectInfo(info)
                            } else {
                                info.password = password
                                mConnectInfoImpl.updateConnectInfo(info)
                            }
                            emitter.onNext(info)
                            emitter.onComplete()
                        } catch (e: Exception) {
                            // If the subscriber has already disposed, the error cannot be
                            // delivered, so it is only logged through reportLog. The other emitter
                            // blocks below follow the same pattern.
                            if (emitter.isDisposed) {
                                reportLog(null, e)
                            } else {
                                emitter.onError(e)
                            }
                        }
                    }
                }
    }

    override fun getSdCardFile(): Observable<DvrFileListInfo> {
        return execute("3015", clazz = DvrFileListInfo::class.java)
    }

    /**
     * Sends 3036 only if it is listed, then always asks the Wi-Fi manager to stop. For each item
     * that stopConnect produces, it re-emits the 3036 reply, or the empty placeholder.
     */
    override fun stopConnect(): Observable<CommonInfo> {
        return mDeviceCmdInfoImpl.findCmd("3036")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<CommonInfo>(CommonInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = CommonInfo::class.java)
                    }
                }
                .concatMap { commonInfo ->
                    return@concatMap mWiFiManagerImpl.stopConnect()
                            .map { commonInfo }
                }
    }

    /**
     * Passes the reply through unchanged and stores its parsed value as pipCount for
     * changePipSync. A non-numeric value leaves the previous count in place.
     */
    override fun getCameraNum(): Observable<CommonInfo> {
        return execute("8073", clazz = CommonInfo::class.java)
                .map {
                    //统计画中画数量
                    try {
                        pipCount = Integer.parseInt(it.value)
                    } catch (e: Exception) {
                    }
                    return@map it
                }
    }

    override fun getSdCardStatusSync(): CommonInfo {
        return executeSync("3024", clazz = CommonInfo::class.java)
    }

    /**
     * Uses path "1" with 2015; the stop variants send path "0" with the same code.
     */
    override fun startLivePreviewSync(): CommonInfo {
        return executeSync("2015", path = "1", clazz = CommonInfo::class.java)
    }

    override fun getRemotePhotoFileList(): Observable<DvrFileListInfo> {
        return mDeviceCmdInfoImpl.findCmd("11119")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<DvrFileListInfo>(DvrFileListInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = DvrFileListInfo::class.java)
                    }
                }
    }

    /**
     * Sends the caller's parameter as data for 8021 when it is listed. An unlisted command yields
     * an empty CommonInfo with no request.
     */
    override fun remoteFileOperation(parameter: String): Observable<CommonInfo> {
        return mDeviceCmdInfoImpl.findCmd("8021")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just(CommonInfo())
                    } else {
                        return@concatMap execute(cmd, data = parameter, clazz = CommonInfo::class.java)
                                .map {
                                    // A status of "-11" becomes a FileOperationException thrown
                                    // from map, so the stream errors instead of emitting. Every
                                    // other status is emitted unchanged.
                                    if ("-11" == it.status) {
                                        throw FileOperationException(it.status)
                                    } else {
                                        return@map it
                                    }
                                }
                    }
                }
    }

    //region 私有方法
    //创建固件信息
    private fun createFwVersionInfo(fwInfo: CommonInfo): Observable<FWVersionInfo> {
        // Builds and persists an FWVersionInfo from the 3012 reply plus cached device details,
        // once per emission of observeConnectInfo.
        return mConnectInfoImpl.observeConnectInfo()
                .concatMap { connectInfo ->
                    createObservableOnSubscribe<FWVersionInfo> { observableEmitter ->
                        try {
                            val fwVersionInfo = FWVersionInfo()
                            // 防止硬件连接信息缓存不可用
                            val deviceInfo = mDeviceInfoImpl.findDeviceInfo(connectInfo.ssid)
                            // When no device record exists for the cached SSID, or the record has
                            // no MAC, the phone's current BSSID is used as the MAC.
                            if (deviceInfo == null || deviceInfo.mac == null) {
                                fwVersionInfo.mac = wiFiRx.forContext(mContext).currentWiFi().bssid
                            } else {
                                fwVersionInfo.mac = deviceInfo.mac
                            }


                            // Without a device record these five fields keep FWVersionInfo's
                            // defaults. With one, each missing field becomes "N/A".
                            if (deviceInfo != null) {
                                fwVersionInfo.cmd = deviceInfo.cmdVer ?: "N/A"
                                fwVersionInfo.chip = deviceInfo.chip ?: "N/A"
                                fwVersionInfo.custCode = deviceInfo.custCode ?: "N/A"
                                fwVersionInfo.custName = deviceInfo.custName ?: "N/A"
                                fwVersionInfo.brandCode = deviceInfo.brandCode ?: "N/A"
                            }
                            // fwVersion takes the reply's string field, the same text getFWVersion
                            // scans for "m1".
                            fwVersionInfo.fwVersion = fwInfo.string
                            fwVersionInfo.versionCode = fwInfo.versionCode
                            fwVersionInfo.model = fwInfo.model
                            fwVersionInfo.version = fwInfo.version
                            fwVersionInfo.web = fwInfo.web

                            fwVersionInfo.createTime = System.currentTimeMillis()

                            // Saved before emitting, so getFWVersionByCache,
                            // createExtendStatusInfo and onRawXmlResponse can read it through
                            // cachedFwVersion once this stream has emitted.
                            mFWVersionInfoImpl.saveFwVersion(fwVersionInfo)

                            observableEmitter.onNext(fwVersionInfo)
                            observableEmitter.onComplete()
                        } catch (e: Exception) {
                            if (observableEmitter.isDisposed) {
                                reportLog(null, e)
                            } else {
                                observableEmitter.onError(e)
                            }
                        }
                    }
                }


    }

    //创建扩展的菜单选项
    private fun createExtendMenuInfo(list: MutableList<DashcamMenuOptionDataPackage.ItemBean>) {
        // Mutates the list in place: 3003 and 3004 go to the front, and 3010, 3011 and 3012 are
        // appended in that order. With all five supported and a device list [A, B], the result is
        // [ssid, password, A, B, format, reset, version]. An exception from a support check is
        // printed, and the entries added so far remain.
        try {
            if (mDeviceCmdInfoImpl.isCmdSupported("3003")) {
                val bean = DashcamMenuOptionDataPackage.ItemBean()
                bean.cmd = "3003"
                bean.name = "wifi ssid"
                // The password entry below goes right after this one, or first when this is absent.
                list.add(0, bean)
            }
            if (mDeviceCmdInfoImpl.isCmdSupported("3004")) {
                val bean = DashcamMenuOptionDataPackage.ItemBean()
                bean.cmd = "3004"
                bean.name = "wifi password"
                list.add(if (mDeviceCmdInfoImpl.isCmdSupported("3003")) 1 else 0, bean)
            }
            if (mDeviceCmdInfoImpl.isCmdSupported("3010")) {
                val bean = DashcamMenuOptionDataPackage.ItemBean()
                bean.cmd = "3010"
                bean.name = "format sdcard"
                list.add(bean)
            }
            if (mDeviceCmdInfoImpl.isCmdSupported("3011")) {
                val bean = DashcamMenuOptionDataPackage.ItemBean()
                bean.cmd = "3011"
                bean.name = "reset default"
                list.add(bean)
            }
            if (mDeviceCmdInfoImpl.isCmdSupported("3012")) {
                val bean = DashcamMenuOptionDataPackage.ItemBean()
                bean.cmd = "3012"
                bean.name = "device version"
                list.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //创建扩展的状态信息
    private fun createExtendStatusInfo(info: DashcamMenuValueInfo) {
        // Appends cmd and status pairs to the 3014 reply. Each add to info.cmd here is matched by
        // exactly one add to info.status, so the pairs stay index-aligned.
        val connectInfo = mConnectInfoImpl.currentConnectInfo()
        if (mDeviceCmdInfoImpl.isCmdSupported("3003")) {
            info.cmd.add("3003")
            // Prefers the cached SSID and falls back to the phone's current SSID only when the
            // cache has none.
            val ssid = connectInfo.ssid ?: wiFiRx.forContext(mContext).currentWiFi().ssid
            info.status.add(ssid)
        }
        if (mDeviceCmdInfoImpl.isCmdSupported("3004")) {
            info.cmd.add("3004")
            // A missing cached password is shown as the literal fallback "12345678".
            info.status.add(connectInfo.password ?: "12345678")
        }
        if (mDeviceCmdInfoImpl.isCmdSupported("3012")) {
            val fwVersionInfo = mFWVersionInfoImpl.cachedFwVersion()
            // Uses fwVersion when it is non-empty, otherwise version. If both are empty, 3012 is
            // left out entirely rather than added with a blank status.
            val fwVersion: String? = if (fwVersionInfo.fwVersion.isNullOrEmpty()) fwVersionInfo.version else fwVersionInfo.fwVersion
            if (!fwVersion.isNullOrEmpty()) {
                info.cmd.add("3012")
                info.status.add(fwVersion)
            }
        }
    }

    //连接对应WiFi
    internal fun autoConnect(connectInfo: DeviceConnectInfo): Observable<Unit> {
        // Joins the cached network by SSID, MAC and password, then runs the full initDeviceInfo
        // chain. startConnect uses this both when no network is current and for retries after
        // socket errors.
        return mWiFiManagerImpl.connect(connectInfo.ssid, connectInfo.mac, connectInfo.password).concatMap { initDeviceInfo() }
    }

    //初始化设备信息
    internal fun initDeviceInfo(): Observable<Unit> {
        // Each step waits for the previous one through concatMap, so getSupportCmdList has
        // finished before deviceInfo and getFWVersion call findCmd and isCmdSupported. Any failing
        // step ends the chain with that error.
        return enterCameraMode()
                .concatMap { sendHeartBeat() }
                .concatMap { getSupportCmdList() }
                .concatMap { getDeviceWiFiInfo(true) }
                .concatMap { deviceInfo(true) }
                .concatMap { getFWVersion(true) }
                .map { Unit }
    }

    private fun enterCameraMode(): Observable<Unit> {
        return createObservableOnSubscribe<Unit> { emitter ->
            try {
                // 3016 must succeed or the stream errors. 3035 is attempted, but a failure there
                // is only printed, so devices that reject it still proceed.
                executeSync("3016", clazz = CommonInfo::class.java)
                try {
                    executeSync("3035", clazz = CommonInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                emitter.onNext(Unit)
                emitter.onComplete()
            } catch (e: Exception) {
                if (emitter.isDisposed) {
                    reportLog(null, e)
                } else {
                    emitter.onError(e)
                }
            }

        }
    }


    /**
     * Camera count last parsed from 8073 by getCameraNum or getCameraNumSync; it stays 0 until one
     * of them parses a value.
     */
    private var pipCount = 0
    /**
     * Incremented on every changePipSync call and reduced modulo pipCount when sent.
     */
    private var currentPip = 0
    //endregion


    companion object {
        private const val TAG = "DeviceActionImpl"
    }

    /**
     * Emits the parsed value of 2016, or -1 when it is not a number. checkAppState and
     * deviceSetting branch on 0, 1 and larger values.
     */
    override fun getRecTime(): Observable<Int> {
        return execute("2016", clazz = CommonInfo::class.java)
                .map<Int> {
                    try {
                        Integer.parseInt(it.value)
                    } catch (e: Exception) {
                        -1
                    }
                }
    }

    /**
     * Returns true only for a parsed value above 0; an unparsable value gives false. A failed
     * executeSync throws to the caller, since it runs outside the try.
     */
    override fun getRecordingStateSync(): Boolean {
        val executeSync = executeSync("2016", clazz = CommonInfo::class.java)
        try {
            val parseInt = Integer.parseInt(executeSync.value)
            return parseInt > 0
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Blocking twin of getCameraNum, which updates pipCount the same way.
     */
    override fun getCameraNumSync(): CommonInfo {
        return executeSync("8073", clazz = CommonInfo::class.java)
                .apply {
                    try {
                        pipCount = Integer.parseInt(value)
                    } catch (e: Exception) {
                    }
                }

    }

    /**
     * Sends the RecordState value as the path, as setRecordState does.
     */
    override fun setRecordStateSync(state: RecordState): CommonInfo {
        return executeSync("2001", path = state.value.toString(), clazz = CommonInfo::class.java)
    }

    override fun stopLivePreviewSync(): CommonInfo {
        return executeSync("2015", path = "0", clazz = CommonInfo::class.java)
    }

    override fun deviceTakePictureSync(): CommonInfo {
        return executeSync("2017", clazz = CommonInfo::class.java)
    }

    /**
     * Stops recording first when getRecordingStateSync reports it, then sends the setting and runs
     * checkRequestResult before anything is cached. par takes precedence over str for the cached
     * value; with both empty, nothing is saved. Recording is not restarted afterwards.
     */
    override fun deviceSettingSync(cmd: String, par: String, str: String): CommonInfo {
        //设置前先停止录像
        if (getRecordingStateSync())
            setRecordStateSync(RecordState.STOP)
        val commonInfo = executeSync(cmd, par, str, CommonInfo::class.java)
        checkRequestResult(cmd, commonInfo)

        if (par.isNotEmpty()) {
            mDashcamMenuSetInfoImpl.saveSetting(cmd, par)
        } else if (str.isNotEmpty()) {
            mDashcamMenuSetInfoImpl.saveSetting(cmd, str)
        }
        return commonInfo
    }

    override fun cameraTakePicture(): CommonInfo {
        return executeSync("1001", clazz = CommonInfo::class.java)
    }

    override fun deleteSdCardFile(dataSource: String): CommonInfo {
        return executeSync("4003", data = dataSource, clazz = CommonInfo::class.java)
    }

    /**
     * With pipCount 3 and currentPip starting at 0, successive calls send paths "1", "2", "0",
     * "1", and so on.
     */
    override fun changePipSync(): CommonInfo {
        this.currentPip += 1
        return executeSync("3028", path = (currentPip % pipCount).toString(), clazz = CommonInfo::class.java)
    }

    /**
     * Sends the mode's value as the path; changeMode is the Observable twin.
     */
    override fun changeModeSync(mode: CmdMode): CommonInfo {
        return executeSync("3001", path = mode.value, clazz = CommonInfo::class.java)
    }

    override fun setLockStatus(dataSource: String): Observable<CommonInfo> {
        return execute("8011", data = dataSource, clazz = CommonInfo::class.java)
    }

    /**
     * Fails with DeviceWifiException when the scanned SSID differs from the cached one. Otherwise
     * it reads the recording time and stops recording, waiting 2 seconds first when the value
     * equals 1. A value of 0, or -1 from an unparsable reply, leaves recording as is, and the
     * chain still completes with Unit.
     */
    override fun checkAppState(): Observable<Unit> {
        return mConnectInfoImpl.observeConnectInfo()
                .concatMap { deviceConnectInfo ->
                    wiFiRx.forContext(mContext).scanWiFi()
                            .concatMap { scanWiFiInfo ->
                                if (deviceConnectInfo.ssid != scanWiFiInfo.ssid) {
                                    //断开连接
                                    return@concatMap Observable.error<Unit>(DeviceWifiException())
                                } else {
                                    return@concatMap Observable.just(Unit)
                                }
                            }

                }
                .concatMap { getRecTime() }
                .concatMap { recTime ->
                    if (recTime == 1) {
                        Observable.timer(2, TimeUnit.SECONDS)
                                .concatMap { setRecordState(RecordState.STOP) }
                    } else if (recTime > 1) {
                        setRecordState(RecordState.STOP)
                    } else {
                        Observable.just(CommonInfo())
                    }
                }
                .concatMap { Observable.just(Unit) }
    }

    /**
     * The cached password is updated only after isSuccess accepts the 3004 status. The original
     * reply is re-emitted for each item that updateConnectInfoAsync produces.
     */
    override fun deviceSetPwd(str: String): Observable<CommonInfo> {
        return execute("3004", data = str, clazz = CommonInfo::class.java)
                .concatMap { commonInfo ->
                    if (isSuccess(commonInfo.status)) {
                        mConnectInfoImpl.observeConnectInfo()
                                .concatMap { connectInfo ->
                                    connectInfo.password = str
                                    mConnectInfoImpl.updateConnectInfoAsync(connectInfo)
                                }
                                .map { commonInfo }
                    } else {
                        Observable.just(commonInfo)
                    }
                }
    }

    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> {
        return execute("3003", data = ssid, clazz = CommonInfo::class.java)
                .concatMap { commonInfo ->
                    if (isSuccess(commonInfo.status)) {
                        // On success, the current record is looked up again by its old SSID. Then
                        // it is renamed to the new SSID and saved, once per item that lookup
                        // emits, and the 3003 reply is re-emitted afterwards.
                        mConnectInfoImpl.observeConnectInfo()
                                .concatMap { connectInfo ->
                                    return@concatMap mConnectInfoImpl
                                            .observeConnectInfoBySsid(connectInfo.ssid)
                                            .concatMap {
                                                connectInfo.ssid = ssid
                                                mConnectInfoImpl.saveConnectInfo(connectInfo)
                                            }
                                }
                                .map { commonInfo }
                    } else {
                        Observable.just(commonInfo)
                    }
                }
    }

    /**
     * Every call resets the shared flag DeviceAction.isM1 before building and caching the version
     * info through createFwVersionInfo.
     */
    override fun getFWVersion(checkAppState: Boolean): Observable<FWVersionInfo> {
        return execute("3012", clazz = CommonInfo::class.java)
                .concatMap { fwInfo ->

                    val m1Vendor = mDeviceCmdInfoImpl.isCmdSupported("3035")

                    // The match ignores case, so "XY-M1-202" counts when 3035 is supported; a null
                    // string gives false.
                    val matches = fwInfo.string?.contains("m1", ignoreCase = true) ?: false

                    DeviceAction.isM1 = m1Vendor && matches

                    return@concatMap createFwVersionInfo(fwInfo)
                }
    }

    /**
     * Sends path "1" with 3011 and passes the reply through checkRequestResult, as formatSd does
     * with 3010.
     */
    override fun resetFactory(par: String): CommonInfo {
        return checkRequestResult("3011", executeSync("3011", path = "1", clazz = CommonInfo::class.java))

    }

    /**
     * Reads the status list with 3014, appends the extra Wi-Fi and version entries, then saves the
     * combined result, so stored status includes those entries.
     */
    override fun getSettingStatusInfoSync() {

        val dashcamMenuValueInfo = executeSync("3014", clazz = DashcamMenuValueInfo::class.java)
        // 创建特殊状态的信息
        createExtendStatusInfo(dashcamMenuValueInfo)
        mDashcamMenuSetInfoImpl.saveStatus(dashcamMenuValueInfo)
    }

    override fun getSettingOptionInfoSync() {
        val executeSync = executeSync("3031", data = "all", clazz = DashcamMenuOptionDataPackage::class.java)
        // 创建特殊的菜单选项
        val itemList = executeSync.itemList ?: ArrayList<DashcamMenuOptionDataPackage.ItemBean>().also { executeSync.itemList = it }
        createExtendMenuInfo(itemList)

        mDashcamMenuOptionImpl.saveOptions(executeSync)
    }

    /**
     * Receives raw reply text. 3014 replies go to the status recorder. 3031 replies go to the
     * option recorder along with the cached SSID and firmware version, which is fwVersion or, when
     * that is empty, version. Other commands are ignored.
     */
    override fun onRawXmlResponse(cmd: String, path1: String?) {
        if ("3014" == cmd) {
            DeviceMenuXmlRecorder.onStatusInfo(path1)
            return
        }
        if ("3031" == cmd) {
            val firewareVersion = mFWVersionInfoImpl.cachedFwVersion()
            val version = if (firewareVersion.fwVersion.isNullOrEmpty()) firewareVersion.version else firewareVersion.fwVersion
            DeviceMenuXmlRecorder.onOptionList(mContext,
                    mConnectInfoImpl.currentConnectInfo().ssid,
                    version, path1
            )
        }

    }

    override fun changeMode(mode: CmdMode): Observable<CommonInfo> {
        return execute("3001", path = mode.value, clazz = CommonInfo::class.java)
    }

    /**
     * 读取缓存的FW版本信息
     */
    override fun getFWVersionByCache(): Observable<FWVersionInfo> {
        // Reads the cached FWVersionInfo at subscription time, without contacting the device.
        return createObservableOnSubscribe<FWVersionInfo> { emitter ->
            try {
                emitter.onNext(mFWVersionInfoImpl.cachedFwVersion())
                emitter.onComplete()
            } catch (e: Exception) {
                if (emitter.isDisposed) {
                    reportLog(null, e)
                } else {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun syncDate(dateTime: Boolean) {
        try {
            // The date and the time are both pinned to English. 3005 is sent
            // before 3006, and any failure is only printed.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date = sdf.format(Date())

            val sdf2 = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val time = sdf2.format(Date())

            executeSync("3005", data = date, clazz = CommonInfo::class.java)
            executeSync("3006", data = time, clazz = CommonInfo::class.java)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always emits one empty list; no command is sent.
     */
    override fun getGpsInfo(): Observable<List<Int>> {
        return Observable.just<List<Int>>(ArrayList())
    }

    override fun setRecordState(state: RecordState): Observable<CommonInfo> {
        return execute("2001", path = state.value.toString(), clazz = CommonInfo::class.java)
    }

    override fun getGpsFileList(): Observable<DeviceGPSFileInfo> {
        return mDeviceCmdInfoImpl.findCmd("10015")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<DeviceGPSFileInfo>(DeviceGPSFileInfo())
                    } else {
                        return@concatMap execute(cmd, clazz = DeviceGPSFileInfo::class.java)
                    }
                }
    }

    /**
     * A recording time of 0 sends the setting straight away. A value of 1, or -1 from an
     * unparsable reply, runs a 1-second timer through start and then stops recording. Anything
     * above 1 stops it immediately. Unlike deviceSettingSync, this form does not cache the new
     * value.
     */
    override fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo> {
        //设置前先停止录像
        return getRecTime()
                .concatMap { recTime ->
                    if (recTime <= 1) {
                        if (recTime == 0) {
                            Observable.just(CommonInfo())
                        } else {
                            start(Observable.timer(1, TimeUnit.SECONDS))
                                    .concatMap { setRecordState(RecordState.STOP) }
                        }
                    } else {
                        setRecordState(RecordState.STOP)
                    }
                }
                .concatMap { execute(cmd, par, str, CommonInfo::class.java) }
                .map { checkRequestResult(cmd, it) }
    }

    override fun deviceInfo(save: Boolean): Observable<DeviceInfo> {
        return mDeviceCmdInfoImpl.findCmd("8004")
                .concatMap { cmd ->
                    if (cmd.isEmpty()) {
                        return@concatMap Observable.just<DeviceInfo>(DeviceInfo())
                    } else {
                        return@concatMap createObservableOnSubscribe<DeviceInfo> { emitter ->
                            try {
                                // Runs the listed 8004 command, then fills gaps in the reply from
                                // the last connection record before saving it through
                                // mDeviceInfoImpl.
                                val deviceInfo = executeSync(cmd, clazz = DeviceInfo::class.java)
                                val connectHistoryInfo: DeviceConnectInfo? = mConnectInfoImpl.lastConnectInfo()
                                mConnectInfoImpl.updateConnectInfo(connectHistoryInfo!!)

                                val mac: String? = connectHistoryInfo.mac
                                // The device's SSID is kept unless it is empty. For the MAC, a
                                // non-empty cached MAC overrides the device's own, and the phone's
                                // current BSSID is used only if the MAC is still empty.
                                if (deviceInfo.ssId.isNullOrEmpty()) {
                                    deviceInfo.ssId = connectHistoryInfo.ssid
                                }
                                if (mac != null && mac.isNotEmpty()) {
                                    deviceInfo.mac = mac
                                }
                                if (deviceInfo.mac.isNullOrEmpty()) {
                                    deviceInfo.mac = wiFiRx.forContext(mContext).currentWiFi().bssid
                                }
                                //保存设备信息
                                mDeviceInfoImpl.saveDeviceInfo(deviceInfo)

                                emitter.onNext(deviceInfo)
                                emitter.onComplete()
                            } catch (e: Exception) {
                                if (emitter.isDisposed) {
                                    reportLog(null, e)
                                } else {
                                    emitter.onError(e)
                                }
                            }

                        }

                    }
                }
    }

    override fun getLiveUrlSync(): PreviewVideoUrlInfo {
        return executeSync("2019", clazz = PreviewVideoUrlInfo::class.java)
    }

    override fun stopLivePreview(): Observable<CommonInfo> {
        return execute("2015", path = "0", clazz = CommonInfo::class.java)
    }

    /**
     * Sends 3010 with path "1" and passes the reply through checkRequestResult, as resetFactory
     * does with 3011.
     */
    override fun formatSd(par: String): Observable<CommonInfo> {
        return execute("3010", path = "1", clazz = CommonInfo::class.java)
                .map { checkRequestResult("3010", it) }
    }

    /**
     * Passes the 3002 command list to filterSupportedCmds. initDeviceInfo runs this before any
     * step that looks up commands.
     */
    override fun getSupportCmdList(): Observable<Unit> {
        return execute("3002", clazz = DvrInfoCmdList::class.java)
                .concatMap { commandList -> mDeviceCmdInfoImpl.filterSupportedCmds(commandList.cmd) }
    }

    /**
     * Sends the same 4003 request as deleteSdCardFile, but as an Observable.
     */
    override fun deleteRemoteFile(dataSource: String): Observable<CommonInfo> {
        return execute("4003", data = dataSource, clazz = CommonInfo::class.java)
    }

}
