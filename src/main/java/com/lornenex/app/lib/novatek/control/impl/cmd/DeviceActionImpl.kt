/*
 * Drives a dashcam over WiFi by sending numbered commands through WiFiApi and turning each reply
 * body into a model object such as CommonInfo, DvrFileListInfo or SdCardInfo. Most public methods
 * go through getCmdParams, which waits for connection info, looks up the numeric code for a
 * symbolic action name in a command database copied from assets, optionally checks that the
 * connected device supports that code, and builds the custom/cmd/par/str request parameters.
 * Several pieces of state are shared across calls: pipCount and currentPip for picture-in-picture
 * cycling, retryCount for the timeout retry used by the picture, record and WiFi-info calls, the
 * mSdCardStatus flag, and the "device_info" preferences holding stored SD card info.
 * setRecordState stores each raw record-toggle reply as a UserActionInfo row, and reportError
 * reads those rows back on a background thread to build a log report.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import a5.r2_2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.util.Log

import com.lornenex.app.lib.device.db.CertificationInfoDao
import com.lornenex.app.lib.device.db.DeviceInfoDao
import com.lornenex.app.lib.device.db.DvrInfoCmdInfoDao
import com.lornenex.app.lib.device.db.FWVersionInfoDao
import com.lornenex.app.lib.device.db.UserActionInfoDao
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.exception.DeviceException
import com.lornenex.app.lib.device.exception.FileOperationException
import com.lornenex.app.lib.device.exception.NetException
import com.lornenex.app.lib.device.exception.UploadException
import com.lornenex.app.lib.device.external.g0_2
import com.lornenex.app.lib.device.external.h0_2
import com.lornenex.app.lib.device.external.u_2
import com.lornenex.app.lib.device.external.y_2
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CmdWiFiInfo
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.UserActionInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.device.module.WiFiMenuValueInfo
import com.lornenex.app.lib.novatek.api.WiFiApi
import com.lornenex.app.lib.novatek.db.WiFiCommandDao
import com.lornenex.app.lib.novatek.utils.CmdDbManager
import com.lordenor.lib.cache.SharedPreferencesProvider
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.body.UploadFileRequestBody
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.q_2

import h3.f

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements IDeviceAction on top of the base class; the connection, device-info and message
 * helpers below are all built lazily from the same builder passed in here.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "MemberVisibilityCanBePrivate")
open class DeviceActionImpl(private val builder: AbNetDelegate.Builder) :
    com.lornenex.app.lib.device.internal.a_2(builder),
    IDeviceAction {

    companion object {
        private const val TAG = "DeviceActionImpl"
    }

    /**
     * Calls create on every read instead of keeping a WiFiApi instance in a field.
     */
    private val api: WiFiApi
        get() = create(WiFiApi::class.java)

    /**
     * Opened on first use; getSdCardInfo reads the "stored_info" entry from this file.
     */
    val sharedPreferences: SharedPreferences by lazy {
        mContext.getSharedPreferences(
            "device_info",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Set only by getCameraNum from the CMD_SENSOR_NUM value; while it is 0, changePip fails
     * without contacting the device.
     */
    var pipCount: Int = 0 // 支持画中画数量
    /**
     * Incremented by changePip and overwritten by getDeviceSettingInfo from the status entry keyed
     * "3028".
     */
    private var currentPip: Int = 0 // 当前画中画位置

    /**
     * Filled on first read of wiFiCmdDao and reused after that.
     */
    private var mCmdInfoDao: WiFiCommandDao? = null

    // 首次使用时从 assets 拷贝指令数据库
    private fun copyDataBase() {
        val mDbFile = mContext.getDatabasePath("yqcmd")
        // Once the database exists as a regular file, every later call costs only this check, so
        // getCmdParams can call it before each command.
        if (mDbFile.isFile) return
        val mInput = mContext.assets.open("yqcmd")
        // If the path exists but is not a regular file (for example a directory), nothing is
        // copied and the asset stream is only closed.
        if (!mDbFile.exists()) {
            mDbFile.parentFile!!.mkdirs()//创建该文件的上级目录
            val mOutput: OutputStream = FileOutputStream(mDbFile)//将Java文件输出流和数据库文件关联起来
            val buffer = ByteArray(1024)
            var length: Int
            // read returns -1 at end of stream, which ends the loop; each pass writes at most 1024
            // bytes.
            while (mInput.read(buffer).also { length = it } > 0) {
                mOutput.write(buffer, 0, length)
            }
            mOutput.flush()//将缓存数据写入到数据库中
            mOutput.close()
        }
        mInput.close()
    }

    /**
     * The session comes from the CmdDbManager singleton, so the DAO points at the database that
     * copyDataBase puts in place.
     */
    private val wiFiCmdDao: WiFiCommandDao
        get() {
            if (mCmdInfoDao == null) {
                val daoSession = (CmdDbManager.getInstance(mContext) as CmdDbManager).daoSession
                mCmdInfoDao = daoSession.wiFiCommandDao
            }
            return mCmdInfoDao!!
        }

    /**
     * The time string is the clock as HH:mm:ss plus ":0" when isAuto is true and ":1" otherwise.
     * For example, 14:05:09 with isAuto true sends "14:05:09:0".
     */
    private fun syncTime(isAuto: Boolean): Observable<CommonInfo> {
        val date = Date()
        val time =
            SimpleDateFormat("HH:mm:ss", Locale.CHINESE).format(date) + if (isAuto) ":0" else ":1"
        return getCmdParams("CMD_SET_TIME", str = time, relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    /**
     * The reply only tells that the switch was sent. The returned DiskInfo is built from the SD
     * card info stored in preferences, not from the device response.
     */
    override fun changeDisk(targetDisk: Int): Observable<DiskInfo> {
        return getCmdParams(
            "CMD_CHANGE_DISK",
            par = "$targetDisk",
            relationDvr = true
        )
            .P3 {
                val diskInfo = DiskInfo()
                try {
                    // Multi-disk means the stored info lists more than one option; with no stored
                    // info the flag stays false and curDisk/targetDisk are left unset.
                    diskInfo.isHasMultiDisk = getSdCardInfo() != null && getSdCardInfo()!!.list.option.size > 1
                    if (diskInfo.isHasMultiDisk) {
                        // The option whose type equals targetDisk becomes curDisk, and every other
                        // option overwrites targetDisk/targetDiskName. For example, options {type
                        // 0, "A"} and {type 1, "B"} with targetDisk 1 give curDisk = B's driver
                        // and targetDisk = A's driver; with three options the last non-matching
                        // one wins.
                        getSdCardInfo()!!.list.option.forEach { s ->
                            if (s.type == targetDisk)
                                diskInfo.curDisk = s.driver
                            else {
                                diskInfo.targetDisk = s.driver
                                diskInfo.targetDiskName = s.name
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure while reading stored info is only logged, and the partly filled
                    // DiskInfo is still emitted.
                    reportLog(null, e)
                }
                diskInfo
            }
    }

    override fun changeMode(mode: CmdMode): Observable<CommonInfo> {
        return getCmdParams("CMD_MODE_CHANGE", par = mode.value, relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun changePip(): Observable<CommonInfo> {
        // getCameraNum must have set a non-zero pipCount first; otherwise this returns an error at
        // once without sending anything.
        if (pipCount == 0) return Observable.j2(CmdException("[CMD_PIP_STYLE_CHANGE] is not support"))
        // currentPip is incremented before the modulo. With pipCount 3 and currentPip 0,
        // successive calls send 1, 2, 0, 1, and so on, while currentPip keeps growing until
        // getDeviceSettingInfo overwrites it.
        return getCmdParams(
            "CMD_PIP_STYLE_CHANGE",
            par = "${(++currentPip) % pipCount}",
            relationDvr = true
        ).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun changeUploadOTA(state: Int): Observable<Int> {
        // "11118" is sent as a raw code (no database lookup) and without a support check; a
        // non-numeric value in the reply yields 0.
        return getCmdParams("11118", par = "$state", isNativeCmd = false).P3 {
            val otaInfo = parserData(CommonInfo::class.java, it.string()) as CommonInfo
            try {
                otaInfo.value.toInt()
            } catch (e: Exception) {
                0
            }
        }
    }

    /**
     * Gets the connection info and the q_2.e_4 result, then reads the recording time. A time of 1
     * leads to checkAppStateRecording after a 2-second step. Any value above 1 sends a stop
     * through setRecordState. Zero, or the -1 that getRecTime returns on failure, gives an empty
     * CommonInfo. Every branch ends in checkAppStateResult.
     */
    override fun checkAppState(): Observable<r2_2> {
        return mConnectInfoImpl.k0().N0 { connectInfo ->
            q_2.e_4.getInstance(mContext)
                .q().N0(checkAppStateConnect(connectInfo))
        }
            .N0 {
                getRecTime()
            }
            .N0 {
                when {
                    it == 1 -> Observable.s7(
                        2L,
                        TimeUnit.SECONDS
                    ).N0(checkAppStateRecording(this))
                    it > 1 -> setRecordState(RecordState.STOP)
                    else -> Observable.z3(CommonInfo())
                }
            }.N0(checkAppStateResult)
    }

    override fun clearException() {
    }

    override fun deleteRemoteFile(dataSource: String): Observable<CommonInfo> {
        return getCmdParams("CMD_FILE_DELETE", str = dataSource, relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    /**
     * Blocks the calling thread through getCmdParamsSync and throws instead of emitting an error,
     * unlike deleteRemoteFile, which sends the same command.
     */
    override fun deleteSdCardFile(dataSource: String): CommonInfo {
        return getCmdParamsSync(
            "CMD_FILE_DELETE",
            str = dataSource,
            relationDvr = true,
            clazz = CommonInfo::class.java
        )
    }

    /**
     * The parsed DeviceInfo is combined with the current connection info and handed to
     * deviceInfoResult together with isReset.
     */
    override fun deviceInfo(isReset: Boolean): Observable<DeviceInfo> {
        return getCmdParams("WIFIAPP_CMD_DEVICE_INFO").N0 {
            rxJavaParserData(DeviceInfo::class.java, it, false)
        }.N0 {
            mConnectInfoImpl.k0().N0(deviceInfoConnect(this)).N0(deviceInfoResult(it, isReset, this))
        }
    }

    override fun deviceKeepAlive(par: Int): Observable<CommonInfo> {
        // "12000" is a raw code; par carries the caller's integer as text.
        return getCmdParams("12000", par = "$par", isNativeCmd = false).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun deviceRestart(): Observable<CommonInfo> {
        // Raw code "11112", sent with no support check.
        return getCmdParams("11112", isNativeCmd = false, relationDvr = false).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun deviceSetPwd(str: String): Observable<CommonInfo> {
        return getCmdParams("CMD_SET_SSID_PWD", str = str, relationDvr = true).N0 {
            rxJavaParserData(CommonInfo::class.java, it, false)
        }.N0 {
            // Status "0" means the device accepted the password, and only then is the stored
            // connection info updated through deviceSetPwdConnect. Any other reply is passed on
            // unchanged.
            if (it.status == "0") {
                mConnectInfoImpl.k0().N0(deviceSetPwdConnect(str, this)).P3(deviceSetPwdResult(it))
            } else Observable.z3(it)
        }
    }

    override fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo> {
        // cmd is already a device code (isNativeCmd false), but it still has to pass the
        // per-device support check because relationDvr is true.
        return getCmdParams(
            action = cmd,
            par = par,
            str = str,
            relationDvr = true,
            isNativeCmd = false
        ).q2(deviceSettingFlow(cmd, par, this))
    }

    /**
     * Shared by deviceTakePicture, setRecordState and getDeviceWiFiInfo through retry. The first
     * two reset it to 0 when called; getDeviceWiFiInfo does not.
     */
    var retryCount = 0
    override fun deviceTakePicture(): Observable<CommonInfo> {
        retryCount = 0
        return getCmdParams("CMD_TRIGGER_RAW", relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }.l5 { throwable ->
            retry(throwable)
        }
    }

    // 每次出错都计数，前3次遇到超时则延时后重试，其余情况直接抛出
    private fun retry(throwable: Observable<Throwable>): Observable<Serializable> {
        return throwable.q2 { e ->
            if (retryCount++ < 3) {
                if (e is SocketTimeoutException) Observable.s7(
                    2,
                    TimeUnit.MILLISECONDS
                ) else Observable.j2(e)
            } else Observable.j2(e)
        }
    }

    override fun deviceWiFiRestart(): Observable<CommonInfo> {
        // Sent without a support check, so it only needs the action name to exist in the command
        // database.
        return getCmdParams("CMD_RESTART_WIFI", par = "1").P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun disconnectWiFi(): Observable<CommonInfo> {
        // "8202" is sent as a raw code with par "1".
        return getCmdParams("8202", par = "1", isNativeCmd = false).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun formatSd(par: String): Observable<CommonInfo> {
        // par is forwarded as given; an empty par is left out of the request.
        return getCmdParams("CMD_FORMAT_SD", par = par).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun getCameraNum(): Observable<CommonInfo> {
        return getCmdParams("CMD_SENSOR_NUM").P3 {
            val commonInfo = parserData(CommonInfo::class.java, it.string()) as CommonInfo

            try {
                // A non-numeric value leaves pipCount unchanged, and the reply is still emitted.
                pipCount = commonInfo.value.toInt()
            } catch (e: Exception) {
            }

            commonInfo
        }
    }

    /**
     * Every asynchronous command passes through here. Nothing is built until connection info is
     * available, and the parameter map is then handed on through getCmdParamsMapper.
     */
    fun getCmdParams(
        action: String,
        custom: Int = 1,
        par: String = "",
        str: String = "",
        isNativeCmd: Boolean = true,
        relationDvr: Boolean = false
    ): Observable<okhttp3.h0_2> {
        return mConnectInfoImpl.k0().N0 { connectInfo ->
            createObservableOnSubscribe<Map<String, Any>> {
                try {
                    copyDataBase()
                    val params = mutableMapOf<String, Any>()
                    var realCmd = action
                    // For native commands, the action is a name that must exist in the command
                    // database and is replaced by its actionVal. Otherwise the action is sent as
                    // the code itself.
                    if (isNativeCmd) {
                        val cmdInfo =
                            wiFiCmdDao.queryBuilder().M(
                                WiFiCommandDao.Properties.ActionName.b(
                                    action
                                )
                            )
                                .K()
                        if (cmdInfo == null) {
                            val e = CmdException("Native [$action] is not support")
                            throw e
                        } else realCmd = cmdInfo.actionVal
                    }

                    // The check uses the resolved code and the connected SSID; a result of 0 from
                    // mDeviceCmdInfoImpl.E0 rejects the command before anything is sent.
                    if (relationDvr && mDeviceCmdInfoImpl.E0(realCmd, connectInfo.ssid) == 0L) {
                        val e = CmdException("[$realCmd] is not support\n ")
                        throw e
                    }

                    // custom is always present (default 1), while par and str are added only when
                    // non-empty, so an empty value can never be sent.
                    params["custom"] = custom
                    params["cmd"] = realCmd
                    if (par.isNotEmpty()) params["par"] = par
                    if (str.isNotEmpty()) params["str"] = str
                    it.onNext(params)
                    it.onComplete()
                } catch (e: Exception) {
                    // When it.c() is true, the exception only goes to reportLog; otherwise it
                    // reaches the subscriber through onError.
                    if (it.c())
                        reportLog(null, e)
                    else it.onError(e)
                }
            }.N0(getCmdParamsMapper(this))
        }
    }

    /**
     * Follows the same lookup, support and parameter rules as getCmdParams, but takes connection
     * info from mConnectInfoImpl.T() and blocks the calling thread on api.executeGetSync.
     */
    fun <T> getCmdParamsSync(
        action: String,
        custom: Int = 1,
        par: String = "",
        str: String = "",
        isNativeCmd: Boolean = true,
        relationDvr: Boolean = false,
        clazz: Class<out T>
    ): T {
        return try {
            var realCmd = action
            val connectInfo = mConnectInfoImpl.T()
            copyDataBase()
            val params = mutableMapOf<String, Any>()
            if (isNativeCmd) {
                val cmdInfo =
                    wiFiCmdDao.queryBuilder().M(WiFiCommandDao.Properties.ActionName.b(action))
                        .K()
                if (cmdInfo == null) {
                    val e = CmdException("Native [$action] is not support")
                    throw e
                } else realCmd = cmdInfo.actionVal
            }

            if (relationDvr && mDeviceCmdInfoImpl.E0(realCmd, connectInfo.ssid) == 0L) {
                val e = CmdException("[$realCmd] is not support\n ")
                throw e
            }

            params["custom"] = custom
            params["cmd"] = realCmd
            if (par.isNotEmpty()) params["par"] = par
            if (str.isNotEmpty()) params["str"] = str

            // A missing body passes null to parserData; every exception is printed and rethrown to
            // the caller.
            parserData(clazz, api.executeGetSync(params).execute().body()?.string())
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Uses the same name lookup as getCmdParams but does not call copyDataBase, so it relies on
     * the database already being in place.
     */
    fun getCmdVal(action: String): String {
        return wiFiCmdDao.queryBuilder()
            .M(WiFiCommandDao.Properties.ActionName.b(action)).K()?.actionVal
            ?: throw CmdException("[$action] is not support")
    }

    override fun getDeviceSettingInfo(): Observable<Map<String, String>> {
        return getCmdParams("CMD_STATUS", relationDvr = true).P3 {
            val info = it.string()
            val map = mutableMapOf<String, String>()
            try {
                val wiFiMenuValueInfo: WiFiMenuValueInfo =
                    parserData(WiFiMenuValueInfo::class.java, info)
                // Pairs cmd[i] with status[i]. For example, cmd ["3028"] with status ["1"] gives
                // {"3028": "1"} and sets currentPip to 1. If status is shorter than cmd, the
                // resulting exception is logged and the map built so far is emitted.
                wiFiMenuValueInfo.cmd.forEachIndexed { index, s ->
                    map[s] = wiFiMenuValueInfo.status[index]
                }
                // A missing "3028" entry gives 0; a non-numeric one throws and is caught below.
                currentPip = map["3028"]?.toInt() ?: 0
            } catch (e: Exception) {
                reportLog(null, e)
            }
            map
        }
    }

    override fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo> {
        SharedPreferencesProvider.h(mContext, "DEVICE")
        // The SSID from the reply is passed to mConnectInfoImpl.M before deviceWiFiInfoConnect
        // runs. Timeouts are retried through retry with whatever retryCount is at that moment.
        return getCmdParams("CMD_SSID_AND_PWD").N0 {
            rxJavaParserData(CmdWiFiInfo::class.java, it, false)
        }.N0 {
            mConnectInfoImpl.M(it.ssid).N0(deviceWiFiInfoConnect(it, this))
        }.l5 {
            retry(it)
        }
    }

    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? {
        // Returns the stored connection info without contacting the device.
        return mConnectInfoImpl.Q()
    }

    override fun getDiskSpace(): Observable<CommonInfo> {
        return getCmdParams("CMD_SD_FREE", relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun getExtras(): String {
        return mDeviceInfoImpl.deviceInfo.toString()
    }

    override fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo> {
        return getCmdParams("CMD_FW_VERSION").N0 {
            rxJavaParserData(CommonInfo::class.java, it, false)
        }.N0 {
            // The firmware reply is combined with the current connection info, and fwVersionResult
            // then gets isReset.
            mConnectInfoImpl.k0().N0(fwVersionConnect(this, it))
        }.N0(fwVersionResult(isReset, this))
    }

    override fun getFWVersionByCache(): Observable<FWVersionInfo> {
        return createObservableOnSubscribe {
            try {
                // Reads a single stored FWVersionInfo row. With no row, a DeviceException is
                // raised, and, like any failure here, it is reported through reportLog before
                // reaching onError.
                val versionInfo =
                    mFWVersionInfoDao.queryBuilder().E(FWVersionInfoDao.Properties.i).u(1)
                        .K()
                if (versionInfo == null) {
                    throw DeviceException()
                } else {
                    it.onNext(versionInfo)
                    it.onComplete()
                }
            } catch (e: Exception) {
                reportLog(null, e)
                if (it.c()) {
                    e.printStackTrace()
                } else it.onError(e)
            }
        }
    }

    override fun getFileCount(): Observable<Int> {
        // "11115" is a raw code; a missing or non-numeric value becomes a count of 0.
        return getCmdParams("11115", isNativeCmd = false).P3 {
            val otaInfo = parserData(CommonInfo::class.java, it.string()) as CommonInfo
            return@P3 try {
                otaInfo.value.toInt()
            } catch (e: Exception) {
                0
            }
        }
    }

    override fun getFileListByPage(begin: Int, end: Int): Observable<DvrFileListInfo> {
        return getCmdParams(
            "11116",
            str = "Begin:$begin&End:$end",
            isNativeCmd = false
        ).P3 {
            parserData(DvrFileListInfo::class.java, it.string()) as DvrFileListInfo
        }
    }

    override fun getGpsFileList(): Observable<DeviceGPSFileInfo> {
        // "10015" is sent only after the CMD_WIFI_OPEN reply from startConnect arrives.
        return startConnect().q2 {
            getCmdParams(
                "10015",
                relationDvr = true,
                isNativeCmd = false
            ).P3(gpsFileListMapper(this))
        }
    }

    override fun getLiveUrl(): Observable<PreviewVideoUrlInfo> {
        return getCmdParams("CMD_LIVE_URL", relationDvr = true).P3 {
            parserData(PreviewVideoUrlInfo::class.java, it.string()) as PreviewVideoUrlInfo
        }
    }

    override fun getMenuList(): Observable<MenuModuleList> {
        return getCmdParams("8200", isNativeCmd = false).P3 {
            try {
                parserData(MenuModuleList::class.java, it.string()) as MenuModuleList
            } catch (e: Exception) {
                // A reply that fails to parse becomes an empty MenuModuleList instead of an error.
                MenuModuleList()
            }
        }
    }

    override fun getParkingFile(): Observable<DvrFileListInfo> {
        return getCmdParams("8013", isNativeCmd = false).P3 {
            try {
                // Any failure yields an empty list instead of an error.
                parserData(DvrFileListInfo::class.java, it.string())
            } catch (e: Exception) {
                DvrFileListInfo()
            }
        }
    }

    override fun getPlateNumber(): Observable<CommonInfo> {
        return getCmdParams("2204", isNativeCmd = false).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    /**
     * Returns -1 when the value cannot be read; the raw reply is logged with the exception, and
     * checkAppState treats -1 like 0.
     */
    override fun getRecTime(): Observable<Int> {
        return getCmdParams("CMD_RECORDING_TIME").P3 {
            val info = it.string()
            try {
                (parserData(CommonInfo::class.java, info) as CommonInfo).value.toInt()
            } catch (e: java.lang.Exception) {
                reportLog(StringBuilder(info), e)
                -1
            }
        }
    }

    override fun getRemoteFileList(): Observable<DvrFileListInfo> {
        return getCmdParams("WIFIAPP_CMD_FILELIST", relationDvr = true).P3 {
            // Unlike getParkingFile, a parse failure is passed on as an error.
            parserData(DvrFileListInfo::class.java, it.string())
        }
    }

    override fun getRemotePhotoFileList(): Observable<DvrFileListInfo> {
        return getCmdParams("11119", isNativeCmd = false).P3 {
            parserData(DvrFileListInfo::class.java, it.string())
        }
    }

    override fun getSdCardInfo(): SdCardInfo? {
        // Returns null when nothing has been stored; otherwise the JSON is parsed again on every
        // call, including each call made inside changeDisk.
        val storedInfoStr = sharedPreferences.getString("stored_info", null)
        return if (storedInfoStr == null) null else
            parserData(SdCardInfo::class.java, storedInfoStr)
    }

    /**
     * Once a reply has a value other than "0", later calls return a made-up CommonInfo with status
     * "1" without contacting the device; nothing in this class sets the flag back to false.
     */
    var mSdCardStatus: Boolean = false
    override fun getSdCardStatus(): Observable<CommonInfo> {
        if (mSdCardStatus) {
            return Observable.z3(CommonInfo().apply { status = "1" })
        }
        return getCmdParams("CMD_SD_STATUS", relationDvr = true).P3 {
            val commonInfo = parserData(CommonInfo::class.java, it.string()) as CommonInfo
            mSdCardStatus = commonInfo.value != "0"
            commonInfo
        }
    }

    override fun getSdInfo(): Observable<SdCardInfo> {
        return mConnectInfoImpl.Q().let {
            // The support check for "8018" uses the cached connection info. When it fails, an
            // empty SdCardInfo is emitted instead of an error.
            mDeviceCmdInfoImpl.u0("8018", it.ssid)
        }.N0 {
            if (it) getCmdParams("8018", isNativeCmd = false).P3(sdInfoMapper(this)) else Observable.z3(
                SdCardInfo()
            )
        }
    }

    override fun getSettingInfoList(): Observable<WiFiMenuInfo> {
        // str "all" asks for the full menu item list in one reply.
        return getCmdParams("WIFIAPP_CMD_QUERY_MENUITEM", str = "all", relationDvr = true)
            .P3 {
                parserData(WiFiMenuInfo::class.java, it.string()) as WiFiMenuInfo
            }
    }

    override fun getTFInfo(): Observable<TFCardInfo> {
        return getCmdParams("SETTING_SD_CARD_MANAGER", relationDvr = true).P3 {
            parserData(TFCardInfo::class.java, it.string())
        }
    }

    private val mSharedPreferencesVPN: f by lazy {
        f(
            mContext,
            "VPN",
        )
    }

    private val mDeviceCmdDao: DvrInfoCmdInfoDao by lazy {
        mDaoSession.i()
    }

    private val mDeviceInfoDao: DeviceInfoDao by lazy {
        mDaoSession.d()
    }

    private val mCertificationInfoDao: CertificationInfoDao by lazy {
        mDaoSession.a()
    }

    /**
     * 忽略VPN提示
     */
    override fun ignoreVPN(ignore: Boolean) {
        // The flag is stored under "KEY_VPN" in the preferences helper named "VPN".
        mSharedPreferencesVPN.e("KEY_VPN", ignore)
    }

    override fun isSupportLock(): Observable<Boolean> {
        return createObservableOnSubscribe {
            try {
                // Emits true when the query on DvrInfoCmdInfo filtered by "8011" gives a result
                // above 0; this reads only the local table and sends nothing to the device.
                it.onNext(
                    mDeviceCmdDao.queryBuilder()
                        .M(DvrInfoCmdInfoDao.Properties.b.b("8011"))
                        .m() > 0
                )
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }
    }

    override fun otaDelete(fileName: String): Observable<String> {
        // The file name goes in str; the empty par is left out of the request.
        return getCmdParams(
            action = "11113",
            par = "",
            str = fileName,
            isNativeCmd = false,
            relationDvr = false
        )
            .P3(otaDeleteMapper)
    }

    override fun remoteFileOperation(parameter: String): Observable<CommonInfo> {
        return getCmdParams("FILE_OPERATION", str = parameter, relationDvr = true).P3 {
            val response = parserData(CommonInfo::class.java, it.string()) as CommonInfo
            // Only status "-11" becomes a FileOperationException carrying that status; every other
            // status, including other failures, is returned as a normal reply.
            if (response.status == "-11") {
                val e = FileOperationException(response.status)
                throw e
            } else response
        }
    }

    /**
     * Built on first use; getCmdParams reads connection info through it before every asynchronous
     * command.
     */
    private val mConnectInfoImpl: com.lornenex.app.lib.device.external.f0_2 by lazy {
        com.lornenex.app.lib.device.external.l_2(builder)
    }

    val mDeviceInfoImpl: g0_2 by lazy { u_2(builder) }

    private val mFWVersionInfoImpl: h0_2 by lazy {
        com.lornenex.app.lib.device.external.d0_2(builder)
    }

    val mDeviceMsgInfoImpl: com.lornenex.app.lib.device.control.a_2 by lazy {
        y_2(builder)
    }

    override fun reportError() {
        // Runs on a new thread, so the caller gets no result or error back.
        Thread {
            val sb = StringBuilder()
            try {
                val userActionInfo =
                    mUserActionInfoDao.queryBuilder().M(UserActionInfoDao.Properties.c.b("2001"))
                        .E(UserActionInfoDao.Properties.a)
                        .u(1).K()
                // The row matched on "2001" is rewritten with a message saying no notification
                // arrived after its command and when this was detected. It is then marked with
                // state 1, saved, and added to the report.
                if (userActionInfo != null) {
                    // On API 26 and above the detection time is formatted as yyyy-MM-dd HH:mm:ss;
                    // older versions append raw epoch milliseconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        userActionInfo.content =
                            "检测到当前指令[${userActionInfo.cmd}]发送后未收到通知,触发时间:" + LocalDateTime.now()
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    } else {
                        userActionInfo.content =
                            "检测到当前指令[${userActionInfo.cmd}]发送后未收到通知,触发时间:" + Date().time
                    }
                    userActionInfo.state = 1
                    mUserActionInfoDao.update(userActionInfo)
                    sb.append(userActionInfo.toString()).append("\n")
                }

                // A second row, found with the .l("2001") filter, is only appended to the report
                // and not changed.
                val enablePreview =
                    mUserActionInfoDao.queryBuilder().M(UserActionInfoDao.Properties.c.l("2001"))
                        .E(UserActionInfoDao.Properties.a)
                        .u(1).K()
                if (enablePreview != null) sb.append(enablePreview.toString()).append("\n")

                // The report is sent even when no rows were found; on failure, whatever was
                // collected is sent along with the exception.
                reportLog(sb, null)
            } catch (e: Exception) {
                reportLog(sb, e)
            }
        }.start()
    }

    override fun resetFactory(par: String): Observable<CommonInfo> {
        return getCmdParams("CMD_RESET_DVR", par = par).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun saveError(e: Throwable?) {
    }

    override fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo> {
        return getCmdParams(
            "CMD_BRC_FW_ADJUST",
            par = if (isEnable) "8001" else "8000"
        ).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> {
        return getCmdParams("CMD_SET_SSID", str = ssid, relationDvr = true).N0 {
            rxJavaParserData(CommonInfo::class.java, it, false)
        }.N0 {
            // As in deviceSetPwd, the stored connection info is updated only when the device
            // replies with status "0".
            if (it.status == "0") {
                mConnectInfoImpl.k0().N0(setDeviceSSIDConnect(ssid, this)).P3(setDeviceSSIDResult(it))
            } else Observable.z3(it)
        }
    }

    override fun setLockStatus(dataSource: String): Observable<CommonInfo> {
        return getCmdParams("CMD_SET_LOCK_STATE", str = dataSource, relationDvr = true).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun setRecordButtonEnable(): Observable<Long> {
        // No command is sent; the result comes only from start applied to Observable.s7 with 1500
        // ms.
        return start(Observable.s7(1500, TimeUnit.MILLISECONDS))
    }

    override fun setRecordState(state: RecordState): Observable<CommonInfo> {
        // Resets the shared retry counter, so a toggle gets a fresh retry budget even if a picture
        // request used some.
        retryCount = 0
        return getCmdParams(
            "CMD_RECORD_TOGGLE",
            par = state.value.toString(),
            relationDvr = true
        ).P3 {
            val info = it.string()
            // The raw reply is stored under "2001" before parsing, so even an unparsable reply
            // leaves a row that reportError can pick up later.
            saveLog("2001", info)
            parserData(CommonInfo::class.java, info) as CommonInfo
        }.l5 { throwable ->
            retry(throwable)
        }
    }

    fun saveLog(cmd: String, dataSource: String) {
        val userActionInfo = UserActionInfo()
        // createTime is epoch milliseconds on both paths, but the text form differs: "yyyy-MM-dd"
        // on API 26 and above, "yyyy/MM/dd" on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val time = LocalDateTime.now()
            val timeStr = formatter.format(time)
            // The local wall-clock time is converted with the device's time zone, so createTime
            // matches the true instant.
            userActionInfo.createTime = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            userActionInfo.dateFormat = timeStr
        } else {
            val format: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            val date = Date()
            userActionInfo.createTime = date.time
            userActionInfo.dateFormat = format.format(date)
        }
        userActionInfo.cmd = cmd
        userActionInfo.action = 0
        userActionInfo.dataSource = dataSource
        // insertOrReplace means a row with the same key overwrites the old one. A failure is
        // printed and passed to a separate logger, never thrown to the caller.
        try {
            mUserActionInfoDao.insertOrReplace(userActionInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            com.lordenor.lib.utils.i_2.q.b(BaseUtils.getContext()).u("", e)
        }
    }

    override fun setSystemLanguage(): Observable<CommonInfo> {
        // Uses the language code of the first configured locale on API 24 and above, and the older
        // single locale otherwise; for example, "en" is sent as str with par "1".
        val lan =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) mContext.resources.configuration.locales[0].language else mContext.resources.configuration.locale.language
        Log.d(TAG, "setSystemLanguage: $lan")
        return getCmdParams("8008", par = "1", str = lan, isNativeCmd = false).P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun startConnect(): Observable<CommonInfo> {
        // Sent with no support check; getGpsFileList waits for this reply before asking for GPS
        // files.
        return getCmdParams("CMD_WIFI_OPEN").P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun startLivePreview(): Observable<CommonInfo> {
        // startLivePreview and stopLivePreview send the same action and differ only in par, "1" to
        // start and "0" to stop.
        return getCmdParams("CMD_LIVE_TOGGLE", par = "1").P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun stopConnect(): Observable<CommonInfo> {
        return getCmdParams("CMD_WIFI_CLOSE").P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun stopLivePreview(): Observable<CommonInfo> {
        return getCmdParams("CMD_LIVE_TOGGLE", par = "0").P3 {
            parserData(CommonInfo::class.java, it.string()) as CommonInfo
        }
    }

    override fun supportCmdList(): Observable<String> {
        // Runs m0 first, then refreshes the WiFi info with isReset true, then the device info with
        // isReset true, and hands the WiFi result to supportCmdListMapper.
        return mDeviceMsgInfoImpl.m0().N0 {
            getDeviceWiFiInfo(true)
        }.N0 {
            deviceInfo(true).N0(supportCmdListMapper(this, it))
        }
    }

    override fun syncDate(isAuto: Boolean): Observable<CommonInfo> {
        val date = Date()
        // The date is formatted with an English locale so the digits and separators stay in the
        // yyyy-MM-dd form; the time is sent by syncTime only after this command's reply arrives.
        val date2Str = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
        return getCmdParams("CMD_SET_DAY", str = date2Str, relationDvr = true).q2 {
            syncTime(isAuto)
        }
    }

    override fun uploadFile(file: File, handler: Handler): Observable<Boolean> {
        return q_2.e_4.getInstance(mContext)
            .u().q2 { accountActive ->
                if (accountActive) {
                    createObservableOnSubscribe<Map<String, okhttp3.f0_2>> {
                        try {
                            val map = mutableMapOf<String, okhttp3.f0_2>()
                            // A missing path, or a directory, fails before any request body is
                            // built.
                            if (!file.isFile) throw FileNotFoundException("${file.absolutePath} is not found")

                            val requestBody = UploadFileRequestBody(file, handler)

                            // 表单字段名中拼接文件名
                            map["fileupload1\";filename=\"${file.name}"] = requestBody

                            it.onNext(map)
                            it.onComplete()
                        } catch (e: Exception) {
                            if (it.c())
                                e.printStackTrace()
                            else it.onError(e)
                        }
                    }
                } else Observable.j2(NetException(""))
            }.q2 {
                return@q2 start(api.uploadFile(it))
            }.q2 { response ->
                return@q2 createObservableOnSubscribe<Boolean> {
                    try {
                        val parserStr = response.string()
                        // Waits 300 ms after reading the reply and before emitting the result.
                        Thread.sleep(300)

                        // Success is judged only by "ok" appearing anywhere in the reply, ignoring
                        // case, so "OK" or "Ok" pass; a reply without it raises UploadException.
                        if (!parserStr.contains("ok", true)) throw UploadException()
                        else {
                            it.onNext(true)
                            it.onComplete()
                        }
                    } catch (e: Exception) {
                        if (it.c())
                            e.printStackTrace()
                        else it.onError(e)
                    }
                }
            }
    }
}
