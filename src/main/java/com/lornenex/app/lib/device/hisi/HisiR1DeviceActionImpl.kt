/*
 * Drives a dashcam over HTTP CGI calls, implementing DeviceAction by turning each request into a
 * named CGI with "-key=value" arguments sent through HisiCgiClient and mapping the parsed response
 * into CommonInfo and the other module types. Synchronous methods run the request on the calling
 * thread; the Observable variants wrap them in fromCallable, and some of them move the work to the
 * IO scheduler and deliver on the main thread. Status reads (recording, SD card, camera count,
 * live URL) go to getpreviewinfo.cgi on every call rather than to a cache. Firmware version and
 * WiFi info are cached in the companion, so every instance sees them: startConnect refreshes the
 * firmware and stopConnect clears the WiFi cache. Menu options, menu structure and menu values are
 * fetched from the device and handed to the menu stores, which are built lazily from the same
 * builder.
 */
package com.lornenex.app.lib.device.hisi

import android.content.Context
import android.net.wifi.WifiManager
import com.lornenex.app.lib.device.external.DeviceConnectInfoStore
import com.lornenex.app.lib.device.external.DeviceConnectInfoStoreImpl
import com.lornenex.app.lib.device.external.DeviceConnectManager
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.impl.DashcamMenuInfoImpl
import com.lornenex.app.lib.device.impl.DashcamMenuOptionImpl
import com.lornenex.app.lib.device.impl.DashcamMenuSetInfoImpl
import com.lornenex.app.lib.device.impl.api.DashcamMenuInfoApi
import com.lornenex.app.lib.device.impl.api.DashcamMenuOptionApi
import com.lornenex.app.lib.device.impl.api.DashcamMenuSetInfoApi
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DashcamMenuInfo
import com.lornenex.app.lib.device.module.DashcamMenuOptionDataPackage
import com.lornenex.app.lib.device.module.DashcamMenuOptionInfo
import com.lornenex.app.lib.device.module.DashcamMenuValueInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DvrFileInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.platform.PlatformInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.WiFiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 海思 R1 记录仪的 DeviceAction 实现，通过 HTTP CGI 与设备通信。
 */
class HisiR1DeviceActionImpl(
    private val builder: AbNetDelegate.Builder
) : DeviceAction {

    /**
     * Created on first use and then reused for every CGI request made by this instance.
     */
    private val cgiClient: HisiCgiClient by lazy { HisiCgiClient() }

    /**
     * Lazy, so the context check runs once: if builder.mContext is null at first access, this
     * stays null for the instance's lifetime and every store read or write below is skipped.
     */
    private val connectInfoImpl: DeviceConnectInfoStore? by lazy {
        if (context != null) DeviceConnectInfoStoreImpl(builder) else null
    }

    /**
     * Read from the builder on each access rather than stored in this class.
     */
    private val context: Context?
        get() = builder.mContext

    /**
     * The three menu stores are built from the same builder: this one receives the menu values,
     * mDashcamMenuOptionImpl the option lists and mDashcamMenuInfoImpl the menu structure.
     */
    private val mDashcamMenuSetInfoImpl: DashcamMenuSetInfoApi by lazy {
        DashcamMenuSetInfoImpl(builder)
    }

    private val mDashcamMenuOptionImpl: DashcamMenuOptionApi by lazy {
        DashcamMenuOptionImpl(builder)
    }

    private val mDashcamMenuInfoImpl: DashcamMenuInfoApi by lazy {
        DashcamMenuInfoImpl(builder)
    }

    /**
     * Written inside worker-thread callables and read from other threads, so volatile (the cached
     * firmware and WiFi info live in the companion, shared by every instance).
     */
    @Volatile
    private var currentPreviewIndex: Int = 0

    override fun cameraTakePicture(): CommonInfo {
        return deviceTakePictureSync()
    }

    /**
     * MOVIE and PLAYBACK both map onto setaccessalbum.cgi, with MOVIE sending enable=1 and
     * PLAYBACK enable=0, while PHOTO sends nothing. Unlike most setters here, a nonzero ResultCode
     * throws IOException instead of coming back as a status; a null ResultCode counts as success.
     */
    override fun changeModeSync(mode: CmdMode): CommonInfo = when (mode) {
        CmdMode.MODE_MOVIE, CmdMode.MODE_PLAYBACK -> {
            val enable = if (mode == CmdMode.MODE_MOVIE) "1" else "0"
            val result = cgiClient.executeCgiSync(
                "setaccessalbum.cgi",
                arrayOf("-enable=$enable"),
                HisiSetResultResponse::class.java
            )
            if (result.ResultCode != null && result.ResultCode != "0") {
                throw IOException("Hisi setaccessalbum.cgi ResultCode=${result.ResultCode}")
            }
            HisiLogUtil.logD("changeModeSync: 成功 mode=$mode", "Hisi")
            CommonInfo()
        }

        CmdMode.MODE_PHOTO ->
            CommonInfo()
    }

    /**
     * Runs changeModeSync on the IO scheduler and delivers on the main thread, so the IOException
     * from a refused mode reaches the subscriber's onError.
     */
    override fun changeMode(mode: CmdMode): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { changeModeSync(mode) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Rotates the preview camera through 0..count-1, one step per call: with 2 cameras and
     * currentPreviewIndex 1, nextIndex is (1+1)%2 = 0. The count comes from a fresh
     * getpreviewinfo.cgi request. A missing, non-numeric or zero count becomes 1, and the call
     * then returns without contacting the device.
     */
    override fun changePipSync(): CommonInfo {
        val cameraCount = getCameraNumSync().value?.toIntOrNull() ?: 1
        val totalCameras = cameraCount.coerceAtLeast(1)
        if (totalCameras <= 1) {
            HisiLogUtil.logD("changePipSync: cameraCount<=1，跳过切换", "Hisi")
            return CommonInfo()
        }
        val nextIndex = (currentPreviewIndex + 1) % totalCameras
        try {
            val result = cgiClient.executeCgiSync(
                "setpreviewcamid.cgi",
                arrayOf("-camid=$nextIndex"),
                HisiSetResultResponse::class.java
            )
            if (result.ResultCode != null && result.ResultCode != "0") {
                HisiLogUtil.logE("changePipSync: ResultCode=${result.ResultCode}", "Hisi")
                return CommonInfo().apply { status = result.ResultCode }
            }
            // The index moves only after the device accepts the switch (code null or "0"), so a
            // refused or failed request leaves the next call aiming at the same camera.
            currentPreviewIndex = nextIndex
            HisiLogUtil.logD("changePipSync: 成功 nextIndex=$nextIndex", "Hisi")
            return CommonInfo().apply { status = "0" }
        } catch (e: Exception) {
            HisiLogUtil.logE("changePipSync: 异常 ${e.message}", "Hisi")
            return CommonInfo()
        }
    }

    override fun checkAppState(): Observable<Unit> = Observable.just(Unit)

    /**
     * No schedulers are applied, so the delete runs on whichever thread subscribes.
     */
    override fun deleteRemoteFile(dataSource: String): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { deleteSdCardFile(dataSource) }

    /**
     * dataSource is "path#name", and only the first and last '#'-separated parts are used.
     * "dir#clip.mp4" gives path "dir" and name "clip.mp4", while "a#b#c" gives path "a" and name
     * "c". Without any '#', nothing is sent and a bare CommonInfo is returned.
     */
    override fun deleteSdCardFile(dataSource: String): CommonInfo {
        if (!dataSource.contains("#")) {
            return CommonInfo()
        }
        val path = dataSource.split("#").first()
        val name = dataSource.split("#").last()
        var status = "-1"
        try {
            val result = cgiClient.executeCgiSync(
                "deletefile.cgi",
                arrayOf("-name=$name", "-path=$path"),
                HisiDeleteFileResponse::class.java
            )
            val resultCode = result.ResultCode
            val resultList = result.Result
            // Success needs both an accepted code (null or "0") and a non-empty Result list; an
            // empty or missing list leaves status at "-1".
            if (resultCode == "0" || resultCode == null) {
                if (resultList != null && resultList.isNotEmpty()) {
                    status = "0"
                }
            }
        } catch (e: Exception) {
            HisiLogUtil.logE("deleteSdCardFile: 异常 ${e.message}", "Hisi")
            status = "-1"
        }
        return CommonInfo().apply { this.status = status }
    }

    /**
     * The refresh flag is not consulted. The stored connect info is preferred, then
     * DeviceConnectManager's current one. With no context, or no info from either source, the
     * fields are read from an empty DeviceConnectInfo.
     */
    override fun deviceInfo(refresh: Boolean): Observable<DeviceInfo> =
        Observable.fromCallable<DeviceInfo> {
            val ctx = context
            val connectInfo = if (ctx != null) {
                connectInfoImpl?.getConnectInfo()
                    ?: DeviceConnectManager.getInstance(ctx).currentConnectInfo()
            } else null
            val info = connectInfo ?: DeviceConnectInfo()
            val deviceInfo = DeviceInfo()
            deviceInfo.ssId = info.ssid
            // bssid wins over mac; with neither, MAC is an empty string rather than null.
            deviceInfo.MAC = info.bssid ?: info.mac ?: ""
            deviceInfo
        }

    /**
     * Sends only the new key to setwifi.cgi, on the subscriber's thread, since no schedulers are
     * applied here.
     */
    override fun deviceSetPwd(str: String): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> {
            val result = cgiClient.executeCgiSync(
                "setwifi.cgi",
                arrayOf("-wifikey=$str"),
                HisiSetResultResponse::class.java
            )
            val store = connectInfoImpl
            if (store != null && (result.ResultCode == null || result.ResultCode == "0")) {
                val connectInfo = store.getConnectInfo()
                if (connectInfo != null) {
                    connectInfo.password = str
                    connectInfoImpl?.saveConnectInfo(connectInfo)
                }
            }
            // A missing ResultCode is reported as "0". The stored password is rewritten only when
            // the device accepts it and the store exists and already holds a connect info.
            CommonInfo().apply { status = result.ResultCode ?: "0" }
        }

    // ================================================================
    // 设备设置 / 控制
    // ================================================================

    override fun deviceSetting(
        cmd: String,
        par: String,
        str: String
    ): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { deviceSettingSync(cmd, par, str) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Routes by cmd. The audio switch accepts either its CGI name or "2007" and sends par; the
     * plate number accepts "2104" or its CGI name and sends str. Anything else becomes a generic
     * setmenuinfo.cgi call keyed by cmd, so cmd "x" with par "1" sends "-x=1". A null ResultCode
     * is reported as "0".
     */
    override fun deviceSettingSync(cmd: String, par: String, str: String): CommonInfo {
        val result = when (cmd) {
            "setaudioswitch.cgi", "2007" -> cgiClient.executeCgiSync(
                "setaudioswitch.cgi",
                arrayOf("-enable=$par"),
                HisiSetResultResponse::class.java
            )

            "2104", "setplatenumber.cgi" -> cgiClient.executeCgiSync(
                "setplatenumber.cgi",
                arrayOf("-number=$str"),
                HisiSetResultResponse::class.java
            )

            else -> cgiClient.executeCgiSync(
                "setmenuinfo.cgi",
                arrayOf("-$cmd=$par"),
                HisiSetResultResponse::class.java
            )
        }
        val status = result.ResultCode ?: "0"
        return CommonInfo().apply { this.status = status }
    }

    /**
     * photo.cgi takes no arguments; the device's ResultCode is passed through as the status, with
     * null read as "0".
     */
    override fun deviceTakePictureSync(): CommonInfo {
        val result = cgiClient.executeCgiSync(
            "photo.cgi",
            arrayOf(),
            HisiSetResultResponse::class.java
        )
        HisiLogUtil.logD("deviceTakePictureSync: ResultCode=${result.ResultCode}", "Hisi")
        val status = result.ResultCode ?: "0"
        return CommonInfo().apply { this.status = status }
    }

    override fun deviceWiFiRestart(): Observable<CommonInfo> =
        Observable.just(CommonInfo())

    /**
     * par is not sent; the request always carries -format=1, and it runs on the subscriber's
     * thread.
     */
    override fun formatSd(par: String): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> {
            val result = cgiClient.executeCgiSync(
                "sdcommand.cgi",
                arrayOf("-format=1"),
                HisiSetResultResponse::class.java
            )
            CommonInfo().apply { status = result.ResultCode ?: "0" }
        }

    // ================================================================
    // 设备能力查询
    // ================================================================

    override fun getCameraNum(): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { getCameraNumSync() }

    /**
     * Asks getpreviewinfo.cgi each time. If the request fails or cameraCount is missing or not an
     * integer, the value reported is "1".
     */
    override fun getCameraNumSync(): CommonInfo {
        val count = fetchPreviewInfoFromCgi()?.cameraCount?.toIntOrNull() ?: 1
        return CommonInfo().apply { value = count.toString() }
    }

    /**
     * The refresh flag is ignored, and each subscription queries getwifi.cgi. A missing Result or
     * a blank SSID falls back to the last cached info, or to an empty DeviceConnectInfo when
     * nothing is cached yet.
     */
    override fun getDeviceWiFiInfo(refresh: Boolean): Observable<DeviceConnectInfo> =
        Observable.fromCallable<DeviceConnectInfo> {
            val result = cgiClient.executeCgiSync(
                "getwifi.cgi",
                arrayOf(),
                HisiWifiInfoResponse::class.java
            )
            val wifiInfo = result.Result
            if (wifiInfo == null || wifiInfo.wifissid.isNullOrBlank()) {
                return@fromCallable cachedWiFiInfo ?: DeviceConnectInfo()
            }
            val ssid = wifiInfo.wifissid
            val connectInfoImpl = connectInfoImpl
            val existing = connectInfoImpl?.findConnectInfo(ssid)
            // A stored record with a non-null ssid is updated in place with the device's key and
            // saved; its stored bssid is kept.
            val resultInfo = if (existing != null && existing.ssid != null) {
                existing.also {
                    it.password = wifiInfo.wifikey
                    connectInfoImpl.saveConnectInfo(it)
                }
            } else {
                // Otherwise a fresh record is built from the device values. An SSID the store does
                // not know is returned and cached but not persisted.
                DeviceConnectInfo().apply {
                    this.ssid = ssid
                    this.password = wifiInfo.wifikey
                    this.bssid = wifiInfo.wifibssid
                }.also {
                    // 仅在存储中已有该 SSID 记录时写入
                    if (existing != null) {
                        connectInfoImpl?.addConnectInfo(it)
                    }
                }
            }
            // This companion cache is shared by all instances and is what getDeviceWiFiInfoByCache
            // and the blank-SSID fallback return.
            cachedWiFiInfo = resultInfo
            resultInfo
        }

    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? = cachedWiFiInfo

    /**
     * The CGI call runs when this method is invoked, not on subscription; Observable.just only
     * replays the value. The raw SD card state string, or "0" if the request fails, becomes the
     * value.
     */
    override fun getDiskSpace(): Observable<CommonInfo> {
        val info = CommonInfo().apply {
            value = fetchPreviewInfoFromCgi()?.sdCardState ?: "0"
        }
        return Observable.just(info)
    }

    /**
     * Unless forceRefresh is set, a cached version short-circuits the request. Only the first
     * Result entry is used, and an empty or missing list raises IOException. version and fwVersion
     * fill each other: an item with only fwVersion "1.2" yields both fields "1.2". The platform is
     * registered before the cache is written.
     */
    override fun getFWVersion(forceRefresh: Boolean): Observable<FWVersionInfo> =
        Observable.fromCallable<FWVersionInfo> {
            if (!forceRefresh) {
                cachedFwVersion?.let { return@fromCallable it }
            }
            val result = cgiClient.executeCgiSync(
                "getversion.cgi",
                arrayOf(),
                HisiVersionResponse::class.java
            )
            val result0 = result.Result?.firstOrNull()
                ?: throw IOException("Hisi getversion.cgi no version result")
            val info = FWVersionInfo().apply {
                model = result0.model
                version = result0.version ?: result0.fwVersion
                fwVersion = result0.fwVersion ?: result0.version
            }
            updatePlatformFromFwInfo(info)
            cachedFwVersion = info
            HisiLogUtil.logD(
                "getFWVersion: 成功 model=${info.model} version=${info.version}",
                "Hisi"
            )
            info
        }

    /**
     * Never queries the device; before the first successful getFWVersion, this emits an empty
     * FWVersionInfo.
     */
    override fun getFWVersionByCache(): Observable<FWVersionInfo> =
        Observable.fromCallable<FWVersionInfo> { cachedFwVersion ?: FWVersionInfo() }

    /**
     * Counts by fetching the full listing through getSdCardFile, so it costs the same four
     * count/list request pairs.
     */
    override fun getFileCount(): Observable<Int> =
        getSdCardFile().map { it.ALLFile?.size ?: 0 }

    /**
     * page is zero-based. With 25 files and pageSize 10, page 2 gives from 20 and to 25 (5 files),
     * and page 3 clamps from to 25 and returns an empty list. The clamping also makes a negative
     * page start at index 0.
     */
    override fun getFileListByPage(page: Int, pageSize: Int): Observable<DvrFileListInfo> =
        getSdCardFile().map { info ->
            val files = info.ALLFile ?: emptyList()
            val from = (page * pageSize).coerceIn(0, files.size)
            val to = (from + pageSize).coerceIn(from, files.size)
            DvrFileListInfo().apply { ALLFile = files.subList(from, to).toMutableList() }
        }

    override fun getGpsFileList(): Observable<DeviceGPSFileInfo> =
        Observable.just(DeviceGPSFileInfo())

    /**
     * Takes the raw body and parses it separately, so an empty body returns an empty list without
     * parsing. Each SNR becomes an Int, and a missing or non-numeric value becomes 0. Any request
     * or parse failure yields an empty list, so this Observable does not signal an error.
     */
    override fun getGpsInfo(): Observable<List<Int>> =
        Observable.fromCallable<List<Int>> {
            try {
                val body = cgiClient.executeCgiSync("getgpsinfo.cgi")
                if (body.isEmpty()) return@fromCallable ArrayList<Int>()
                val parsed = cgiClient.parseBody(body, HisiGpsInfoListResponse::class.java)
                (parsed.Result ?: emptyList()).map { item ->
                    try { item.SNR?.toInt() ?: 0 } catch (e: Exception) { 0 }
                }
            } catch (e: Exception) {
                HisiLogUtil.logE("getGpsInfo: 异常 ${e.message}", "Hisi")
                ArrayList<Int>()
            }
        }

    /**
     * Prefers the URL reported by getpreviewinfo.cgi and otherwise falls back to the fixed RTSP
     * default; the same URL serves both movie and photo live view.
     */
    override fun getLiveUrlSync(): PreviewVideoUrlInfo {
        val url = fetchLiveUrlFromCgi() ?: buildDefaultLiveUrl().also {
            HisiLogUtil.logD("getLiveUrlSync: CGI 失败，回退默认 url=$it", "Hisi")
        }
        HisiLogUtil.logD("getLiveUrlSync: url=$url", "Hisi")
        return PreviewVideoUrlInfo().apply {
            movieLiveViewLink = url
            photoLiveViewLink = url
        }
    }

    override fun getParkingFile(): Observable<DvrFileListInfo> =
        Observable.just(DvrFileListInfo())

    /**
     * The plate comes from Result.plate_number; a missing Result or a missing field gives an empty
     * string.
     */
    override fun getPlateNumber(): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> {
            val result = cgiClient.executeCgiSync(
                "getplatenumber.cgi",
                arrayOf(),
                HisiPlateNumberResponse::class.java
            )
            CommonInfo().apply {
                string = result.Result?.plate_number ?: ""
            }
        }
        .subscribeOn(Schedulers.io())
        .subscribeOn(AndroidSchedulers.mainThread())

    // ================================================================
    // 录制
    // ================================================================

    override fun getRecTime(): Observable<Int> =
        Observable.fromCallable<Int> {
            // Evaluated per subscription from getpreviewinfo.cgi; a failed request counts as not
            // recording and gives 0.
            if (fetchPreviewInfoFromCgi()?.isRecording == "1") 2 else 0
        }

    /**
     * Only the exact string "1" counts as recording; a failed request, a null value or any other
     * value gives false.
     */
    override fun getRecordingStateSync(): Boolean {
        val isRecording = fetchPreviewInfoFromCgi()?.isRecording == "1"
        HisiLogUtil.logD("getRecordingStateSync: isRecording=$isRecording", "Hisi")
        return isRecording
    }

    /**
     * setrecord.cgi 的 enable 参数：STOP 传 0，其余状态传 1。
     */
    override fun setRecordState(state: RecordState): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { setRecordStateSync(state) }

    /**
     * Runs on the caller's thread, since setRecordState wraps it without schedulers. The device's
     * ResultCode is passed through, with null read as "0".
     */
    override fun setRecordStateSync(state: RecordState): CommonInfo {
        val enable = if (state == RecordState.STOP) "0" else "1"
        val result = cgiClient.executeCgiSync(
            "setrecord.cgi",
            arrayOf("-enable=$enable"),
            HisiSetResultResponse::class.java
        )
        HisiLogUtil.logD(
            "setRecordStateSync: state=$state ResultCode=${result.ResultCode}",
            "Hisi"
        )
        return CommonInfo().apply { status = result.ResultCode ?: "0" }
    }

    /**
     * Photos are not listed separately; this returns the same combined listing of all four file
     * types.
     */
    override fun getRemotePhotoFileList(): Observable<DvrFileListInfo> =
        getSdCardFile()

    /**
     * Walks file types "1" to "4" in order. For each type it asks getfilecount.cgi for the count,
     * then getfilelist.cgi for indices 0 to that count, and appends everything to one list. Types
     * with a zero or missing count are skipped. A non-numeric count makes toLong throw, which ends
     * the Observable with an error, as does any failed request.
     */
    override fun getSdCardFile(): Observable<DvrFileListInfo> =
        Observable.fromCallable<DvrFileListInfo> {
            val allItems = mutableListOf<DvrFileInfo>()
            for (type in listOf("1", "2", "3", "4")) {
                val countBody = cgiClient.executeCgiSync(
                    "getfilecount.cgi",
                    arrayOf("-type=$type"),
                    HisiFileCountResponse::class.java
                )
                val count = (countBody.Result?.firstOrNull()?.count ?: "0").toLong()
                if (count <= 0L) continue
                val listBody = cgiClient.executeCgiSync(
                    "getfilelist.cgi",
                    arrayOf("-type=$type", "-start=0", "-end=$count"),
                    HisiFileListResponse::class.java
                )
                listBody.Result?.forEach { item ->
                    // 类型 2 为加锁文件：ATTR=33、LOCK=1；其余类型 ATTR=32、LOCK=0
                    val isLocked = type.toIntOrNull() == 2
                    val fileInfo = DvrFileInfo().apply {
                        this.file = DvrFileInfo.FileBean().apply {
                            this.NAME = item.name
                            FPATH = item.path
                            // A missing or non-numeric size is stored as 0.
                            SIZE = item.size?.toLongOrNull() ?: 0L
                            ATTR = if (isLocked) 33 else 32
                            LOCK = if (type.toIntOrNull() == 2) 1 else 0
                        }
                    }
                    allItems.add(fileInfo)
                }
            }
            DvrFileListInfo().apply { ALLFile = allItems }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getSdCardStatus(): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> { getSdCardStatusSync() }

    /**
     * sdCardState is passed through as the raw string; a failed request reports "0".
     */
    override fun getSdCardStatusSync(): CommonInfo {
        return CommonInfo().apply {
            status = fetchPreviewInfoFromCgi()?.sdCardState ?: "0"
        }
    }

    // ================================================================
    // 设置选项/状态同步
    // ================================================================

    override fun getSettingOptionInfoSync() {
        // Works in two stages: the option lists from getmenuoptionlist.cgi are converted and saved
        // first, then the menu structure from getmenulist.cgi. A failure in the first stage is
        // logged and rethrown, so nothing is saved. A failure in the second stage is only logged,
        // and the options already saved stay in place.
        try {
            val optionBody = cgiClient.executeCgiSync("getmenuoptionlist.cgi")
            HisiLogUtil.logD("getSettingOptionInfoSync raw: $optionBody", "R1_Hisi_Menu")
            val optionList = cgiClient.parseBody(optionBody, HisiMenuOptionList::class.java)
            // The device cmd doubles as the display name. Each option's item_name becomes its id
            // and item_value its index, and a null options list becomes an empty one.
            val itemList = optionList.option_manager.map { option ->
                DashcamMenuOptionDataPackage.ItemBean().apply {
                    cmd = option.cmd
                    name = option.cmd
                    menuList = DashcamMenuOptionDataPackage.ItemBean.MenuListBean().apply {
                        this.option = option.options?.mapTo(ArrayList<DashcamMenuOptionInfo>()) { opt ->
                            DashcamMenuOptionInfo().apply {
                                id = opt.item_name
                                index = opt.item_value
                            }
                        } ?: ArrayList<DashcamMenuOptionInfo>()
                    }
                }
            }
            val pkg = DashcamMenuOptionDataPackage().apply {
                this.itemList = itemList
            }
            mDashcamMenuOptionImpl.saveOptionPackage(pkg)
            HisiLogUtil.logD("getSettingOptionInfoSync: 写入菜单项=${itemList.size}", "Hisi")

            try {
                val menuBody = cgiClient.executeCgiSync("getmenulist.cgi")
                HisiLogUtil.logD("getSettingOptionInfoSync menu raw: $menuBody", "R1_Hisi_Menu")
                val menuList = cgiClient.parseBody(menuBody, HisiMenuList::class.java)
                val dashcamMenuList = menuList.menu_list.map { item ->
                    DashcamMenuInfo().apply {
                        cmd = item.cmd
                        name = item.cmd
                    }
                }
                mDashcamMenuInfoImpl.saveMenuList(dashcamMenuList)
                HisiLogUtil.logD("getSettingOptionInfoSync: 写入菜单结构条目=${dashcamMenuList.size}", "R1_Hisi_Menu")
            } catch (e: Exception) {
                HisiLogUtil.logE("getSettingOptionInfoSync: getmenulist 异常 ${e.message}", "R1_Hisi_Menu")
            }
        } catch (e: Exception) {
            HisiLogUtil.logE("getSettingOptionInfoSync: 异常 ${e.message}", "Hisi")
            throw e
        }
    }

    override fun getSettingStatusInfoSync() {
        // Reads all current menu values from getmenuvalues.cgi, flattens them into two parallel
        // lists and saves them in one write; errors are logged and rethrown to the caller.
        try {
            val statusBody = cgiClient.executeCgiSync("getmenuvalues.cgi")
            HisiLogUtil.logD("getSettingStatusInfoSync raw: $statusBody", "R1_Hisi_Menu")
            val statusInfo = cgiClient.parseBody(statusBody, HisiMenuStateListInfo::class.java)

            val cmds = mutableListOf<String>()
            val statuses = mutableListOf<String>()
            // 无子菜单的项收集自身，有子菜单的项收集其子项
            statusInfo.menu_list.forEach { state ->
                val children = state.child_menu_list
                if (children == null || children.isEmpty()) {
                    cmds.add(state.cmd)
                    statuses.add(state.status)
                }
                children?.forEach { child ->
                    cmds.add(child.cmd)
                    statuses.add(child.status)
                }
            }
            mDashcamMenuSetInfoImpl.saveMenuValues(
                DashcamMenuValueInfo().apply {
                    this.cmd = cmds
                    this.status = statuses
                }
            )
            HisiLogUtil.logD("getSettingStatusInfoSync: 写入状态条目=${cmds.size}", "Hisi")
        } catch (e: Exception) {
            HisiLogUtil.logE("getSettingStatusInfoSync: 异常 ${e.message}", "Hisi")
            throw e
        }
    }

    override fun getSupportCmdList(): Observable<Unit> = Observable.just(Unit)

    /**
     * Runs the CGI call when invoked, not on subscription; a state that is missing or not an
     * integer gives status 0.
     */
    override fun getTFInfo(): Observable<TFCardInfo> {
        val sdCardState = fetchPreviewInfoFromCgi()?.sdCardState?.toIntOrNull() ?: 0
        val info = TFCardInfo().apply { status = sdCardState }
        return Observable.just(info)
    }

    /** 不支持文件加锁。 */
    override fun isSupportLock(): Observable<Boolean> = Observable.just(false)

    override fun remoteFileOperation(parameter: String): Observable<CommonInfo> =
        Observable.just(CommonInfo())

    /**
     * par is not sent; reset.cgi is called with no arguments, on the caller's thread.
     */
    override fun resetFactory(par: String): CommonInfo {
        val result = cgiClient.executeCgiSync(
            "reset.cgi",
            arrayOf(),
            HisiSetResultResponse::class.java
        )
        return CommonInfo().apply { status = result.ResultCode ?: "0" }
    }

    /**
     * Registers this phone's IPv4 address with the device via client.cgi and emits one CommonInfo,
     * with a null ResultCode read as "0".
     */
    override fun sendHeartBeat(): Observable<CommonInfo> =
        Observable.create<CommonInfo> { emitter ->
            try {
                val clientIp = getClientIp()
                val result = cgiClient.executeCgiSync(
                    "client.cgi",
                    arrayOf("-operation=register", "-ip=$clientIp"),
                    HisiResultResponse::class.java,
                    false
                )
                emitter.onNext(CommonInfo().apply { status = result.ResultCode ?: "0" })
                emitter.onComplete()
            } catch (e: Exception) {
                // A second connect disposes (and interrupts) a heartbeat mid-request: it ends quietly.
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }

    /**
     * Sends only -wifissid, so the key is not touched by this call. The stored connect info is not
     * changed here; only the companion cache is updated.
     */
    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> =
        Observable.fromCallable<CommonInfo> {
            val result = cgiClient.executeCgiSync("setwifi.cgi", arrayOf("-wifissid=$ssid"), HisiSetResultResponse::class.java)
            val status = result.ResultCode ?: "0"
            // The settings read the WiFi info cached: it follows the dashcam's new name.
            if (status == "0") cachedWiFiInfo?.ssid = ssid
            CommonInfo().apply { this.status = status }
        }

    override fun setLockStatus(dataSource: String): Observable<CommonInfo> =
        Observable.just(CommonInfo())

    // ================================================================
    // 连接生命周期
    // ================================================================

    override fun startLivePreviewSync(): CommonInfo {
        return CommonInfo()
    }

    override fun stopLivePreview(): Observable<CommonInfo> = Observable.just(CommonInfo())

    override fun stopLivePreviewSync(): CommonInfo = CommonInfo()

    /**
     * Waits for requireUseWiFi. For each of its emissions it then forces a firmware fetch on the
     * IO scheduler, which refreshes cachedFwVersion and registers the platform for R1 models. A
     * firmware failure ends the connect Observable with an error.
     */
    override fun startConnect(): Observable<Unit> {
        HisiLogUtil.logD("startConnect: 开始连接，requireUseWiFi 后主进程可绑定 WiFi，供 :device_socket 传递 Network", "Hisi")
        val ctx = context ?: BaseUtils.getContext()
        return WiFiUtils
            .getInstance(ctx)
            .requireUseWiFi()
            .concatMap { getFWVersion(forceRefresh = true).map { Unit }.subscribeOn(Schedulers.io()) }
    }

    /**
     * Only the WiFi cache is cleared; cachedFwVersion stays until the next forced refresh, such as
     * the one in startConnect.
     */
    override fun stopConnect(): Observable<CommonInfo> {
        cachedWiFiInfo = null
        return Observable.just(CommonInfo())
    }

    /**
     * 将手机当前时间同步到设备，失败时仅记录日志。
     */
    override fun syncDate(refresh: Boolean) {
        // The pattern yields 14 digits from year through second in the phone's default time zone,
        // and Locale.ENGLISH keeps them ASCII. Exceptions are logged and dropped, and the status
        // returned by setSysTimeSync is not checked.
        try {
            val now = Date()
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            val time = sdf.format(now)
            setSysTimeSync(time)
        } catch (e: Exception) {
            HisiLogUtil.logE("syncDate: 异常 ${e.message}", "Hisi")
        }
    }

    /**
     * 设置系统时间，格式 yyyyMMddHHmmss。
     */
    fun setSysTimeSync(time: String): CommonInfo {
        // The time string is sent unchanged, with no check of its format here.
        val result = cgiClient.executeCgiSync(
            "setsystime.cgi",
            arrayOf("-time=$time"),
            HisiSetResultResponse::class.java
        )
        HisiLogUtil.logD("setSysTimeSync: time=$time ResultCode=${result.ResultCode}", "Hisi")
        return CommonInfo().apply { status = result.ResultCode ?: "0" }
    }

    override fun ignoreVPN(ignore: Boolean) {}

    // ================================================================
    // 内部工具方法
    // ================================================================

    fun getPhotoUnableSync(): Boolean {
        // Only "1" counts as photo-unable; a failed request gives false.
        val photoUnable = fetchPreviewInfoFromCgi()?.photoUnable
        return photoUnable == "1"
    }

    /**
     * Both fields come from one getpreviewinfo.cgi response, so they agree with each other. On
     * failure, isRecording is false and sdCardState is null.
     */
    fun getPreviewPollingSnapshot(): HisiPreviewPollingSnapshot {
        val previewInfo = fetchPreviewInfoFromCgi()
        return HisiPreviewPollingSnapshot(
            isRecording = previewInfo?.isRecording == "1",
            sdCardState = previewInfo?.sdCardState
        )
    }

    private fun buildDefaultLiveUrl(): String = HISI_DEFAULT_LIVE_URL

    /**
     * Parses the same raw body twice: first as a flat object with url at the top level, then
     * wrapped as {"Result":{...}}. A blank url counts as absent, and any failure returns null so
     * that getLiveUrlSync uses the default.
     */
    private fun fetchLiveUrlFromCgi(): String? {
        return try {
            val body = cgiClient.executeCgiSync("getpreviewinfo.cgi", false)
            if (body.isEmpty()) return null
            // 尝试直接路径
            val resp = cgiClient.parseBody(body, HisiPreviewInfoResponse::class.java)
            if (!resp.url.isNullOrBlank()) return resp.url
            // 尝试 {"Result":{...}} 路径
            val nested = cgiClient.parseBody(body, HisiPreviewInfoWrappedResponse::class.java)
            val url = nested.Result?.url
            if (!url.isNullOrBlank()) {
                HisiLogUtil.logD("fetchLiveUrlFromCgi: 成功 url=$url", "Hisi")
                return url
            }
            null
        } catch (e: Exception) {
            HisiLogUtil.logE("fetchLiveUrlFromCgi: 异常 ${e.message}", "Hisi")
            null
        }
    }

    /**
     * Shared status read for recording, SD card, camera count and photo state. Each call makes a
     * new request, and any exception becomes null for callers to default.
     */
    private fun fetchPreviewInfoFromCgi(): HisiPreviewInfoResponse? {
        return try {
            cgiClient.executeCgiSync(
                "getpreviewinfo.cgi",
                arrayOf(),
                HisiPreviewInfoResponse::class.java,
                false
            )
        } catch (e: Exception) {
            HisiLogUtil.logE("fetchPreviewInfoFromCgi: 异常 ${e.message}", "Hisi")
            null
        }
    }

    /**
     * Registers only models starting with "R1", ignoring case, so "r1x" matches. A null model or
     * another prefix leaves the registry untouched.
     */
    private fun updatePlatformFromFwInfo(info: FWVersionInfo) {
        val model = info.model ?: return
        if (model.startsWith("R1", ignoreCase = true)) {
            PlatformRegistry.register(PlatformInfo(HISI_PLATFORM_VERSION, model))
        }
    }

    /**
     * Without a context, or when WifiManager reports address 0, the fixed default address is used.
     */
    private fun getClientIp(): String {
        val ctx = context ?: return HISI_DEFAULT_IP
        val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ipInt = wm.connectionInfo.ipAddress
        return if (ipInt != 0) intToIp(ipInt) else HISI_DEFAULT_IP
    }

    /**
     * The low byte becomes the first octet: 0x6401A8C0 gives 192.168.1.100.
     */
    private fun intToIp(int: Int): String =
        "${(int and 0xff)}.${(int shr 8) and 0xff}.${(int shr 16) and 0xff}.${(int shr 24) and 0xff}"

    /**
     * Pair returned by getPreviewPollingSnapshot, filled from a single request.
     */
    data class HisiPreviewPollingSnapshot(
        val isRecording: Boolean,
        val sdCardState: String?
    )
    
    /**
     * Payload of getwifi.cgi; a blank wifissid makes getDeviceWiFiInfo fall back to the cache.
     */
    data class HisiWifiInfo(
        val wifissid: String? = null,
        val wifikey: String? = null,
        val wifibssid: String? = null
    )

    data class HisiWifiInfoResponse(
        val Result: HisiWifiInfo? = null
    )


    /**
     * One Result entry of getversion.cgi; only the first entry is read, and version and fwVersion
     * back each other up.
     */
    data class HisiVersionItem(
        val model: String? = null,
        val version: String? = null,
        val fwVersion: String? = null
    )

    data class HisiVersionResponse(
        val Result: List<HisiVersionItem>? = null
    )

    /**
     * Flags and counts arrive as strings: isRecording and photoUnable are compared with "1", and
     * cameraCount and sdCardState are parsed with toIntOrNull wherever a number is needed.
     */
    data class HisiPreviewInfoResponse(
        val audioSwitch: String? = null,
        val cameraCount: String? = null,
        val isRecording: String? = null,
        val url: String? = null,
        val sdCardState: String? = null,
        val photoUnable: String? = null
    )

    /**
     * Used only by fetchLiveUrlFromCgi, for bodies that nest the preview fields under Result.
     */
    data class HisiPreviewInfoWrappedResponse(
        val Result: HisiPreviewInfoResponse? = null
    )

    data class HisiFileCountItem(
        val count: String? = null
    )

    /**
     * count is a string; getSdCardFile reads only the first entry and treats a missing one as 0.
     */
    data class HisiFileCountResponse(
        val Result: List<HisiFileCountItem>? = null
    )

    data class HisiFileItem(
        val name: String? = null,
        val path: String? = null,
        val size: String? = null,
        val type: String? = null
    )

    data class HisiFileListResponse(
        val Result: List<HisiFileItem>? = null
    )

    /**
     * deleteSdCardFile only checks that Result is non-empty, so its element type is left as Any.
     */
    data class HisiDeleteFileResponse(
        val ResultCode: String? = null,
        val Result: List<Any>? = null
    )

    /**
     * SNR is a string that getGpsInfo converts for each satellite.
     */
    data class HisiGpsInfoItem(
        val SNR: String? = null
    )

    data class HisiGpsInfoListResponse(
        val Result: List<HisiGpsInfoItem>? = null
    )

    data class HisiPlateNumberItem(
        val plate_number: String? = null
    )

    data class HisiPlateNumberResponse(
        val Result: HisiPlateNumberItem? = null
    )

    /**
     * Read by sendHeartBeat; it has the same shape as HisiSetResultResponse, which the setters
     * use.
     */
    data class HisiResultResponse(
        val ResultCode: String? = null
    )

    /**
     * Setters read only ResultCode, mostly treating null as "0".
     */
    data class HisiSetResultResponse(
        val ResultCode: String? = null
    )

    companion object {
        /** One per connection, not per instance: DeviceFactory builds an instance for each presenter's builder. */
        @Volatile
        private var cachedFwVersion: FWVersionInfo? = null

        // Shared like cachedFwVersion: written by getDeviceWiFiInfo, renamed by setDeviceSSID on
        // success and cleared by stopConnect.
        @Volatile
        private var cachedWiFiInfo: DeviceConnectInfo? = null

        // Host of the fallback live stream URL below.
        private const val HISI_DEFAULT_INTERNAL_IP: String = "192.168.0.1"
        private const val HISI_DEFAULT_LIVE_URL: String =
            "rtsp://$HISI_DEFAULT_INTERNAL_IP:554/livestream/1"
        // Reported to client.cgi when the phone's own address cannot be read.
        private const val HISI_DEFAULT_IP: String = "192.168.0.2"
        // Platform tag that updatePlatformFromFwInfo registers together with the model name.
        private const val HISI_PLATFORM_VERSION: String = "hisi"
    }

}
