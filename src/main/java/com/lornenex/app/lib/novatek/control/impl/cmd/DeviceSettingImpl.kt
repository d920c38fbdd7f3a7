/*
 * Builds the data for a camera's settings screen as RxJava observables, using helpers inherited
 * from DeviceInfoImpl. getDeviceSettingList is the entry point. It stores the current setting
 * values, then chains SD card info, the device menu definition and the firmware version into
 * getList, which assembles the ordered rows with dividers. The menu definition and the value map
 * live in two lateinit fields, so getCommonSettingList and getSoundEnable only read what the last
 * getDeviceSettingList call stored and must run after it. The single-letter overrides at the end
 * forward to the named methods.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.ItemType
import com.lornenex.app.lib.device.module.SettingInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.novatek.R
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class DeviceSettingImpl(builder: AbNetDelegate.Builder) : DeviceInfoImpl(builder),
    IDeviceSetting, DeviceActionApi {
    /**
     * Menu definition reported by the device: each item has a cmd, a name and a menuList of
     * options with id and index. It is assigned inside getDeviceSettingList's chain, and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mWifiSettingOptionList: WiFiMenuInfo
    /**
     * Current value per command code, compared with option.index to find the selected option. It
     * is assigned as soon as getDeviceSettingList is called, before its chain is subscribed.
     */
    private lateinit var mSettingValue: Map<String, String>
    /**
     * Emits one SettingInfo per option of every menu item whose cmd matches. An option is marked
     * selected when its index equals the stored value, which defaults to "0". Example: with stored
     * "1" and options indexed "0", "1", "2", only the second is selected. An unknown cmd yields an
     * empty list, and failures, including unset fields, go to onError.
     */
    override fun getCommonSettingList(cmd: String): Observable<ArrayList<SettingInfo>> {
        return createObservableOnSubscribe { observableEmitter ->
            try {
                val settingList = ArrayList<SettingInfo>()
                val selectValue = mSettingValue[cmd] ?: "0"
                for (settingInfo in mWifiSettingOptionList.itemList) {
                    if (settingInfo.cmd == cmd) {
                        for (option in settingInfo.menuList.option) {
                            settingList.add(
                                SettingInfo(
                                    option.id,
                                    settingInfo.cmd,
                                    option.index,
                                    selectValue == option.index,
                                    true
                                )
                            )
                        }
                    }
                }
                // The take-picture menu gets an extra leading row for the switch command, inserted
                // at index 0. It has an empty id, is never marked selected and carries the
                // switch's own current value.
                if (cmd == getCmdVal("SETTING_SS_TAKE_PICTURE")) {
                    val cmdVal = getCmdVal("SETTING_SS_SWITCH")
                    val selectValue2 = mSettingValue[cmdVal] ?: "0"
                    settingList.add(0, SettingInfo("", cmdVal, selectValue2, false, true))
                }
                observableEmitter.onNext(settingList)
                observableEmitter.onComplete()
            } catch (e: Exception) {
                reportLog(null, e)
                // A disposed emitter can no longer deliver the error, so it is only printed.
                if (observableEmitter.isDisposed) {
                    e.printStackTrace()
                } else {
                    observableEmitter.onError(e)
                }
            }
        }
    }

    /**
     * Maps a device command code to a label resource. Unknown or null codes give -1, which getList
     * treats as a signal to keep the device's own name. Some codes share a label; for example,
     * 8060 and 8080 both map to SET_SCREEN_AUTO_OFF.
     */
    fun getItemName(commandCode: String?): Int {
        return when (commandCode) {
            "00000" -> R.string.setting_dvr_message
            "1001" -> R.string.CAPTURE
            "1002" -> R.string.setting_capturesize
            "1004" -> R.string.FREE_PIC_NUM
            "2002" -> R.string.setting_movie_rec_size
            "2003" -> R.string.setting_cyclic_rec
            "2004" -> R.string.MOVIE_HDR
            "2005" -> R.string.MOVIE_EV
            "2006" -> R.string.MOTION_DET
            "2007" -> R.string.setting_movie_audio
            "2008" -> R.string.setting_dateimprint
            "2009" -> R.string.MAX_RECORD_TIME
            "2011" -> R.string.setting_gsensor_sens
            "2012" -> R.string.SET_AUTO_RECORDING
            "2013" -> R.string.MOVIE_REC_BITRATE
            "2014" -> R.string.MOVIE_LIVEVIEW_BITRATE
            "2015" -> R.string.MOVIE_LIVEVIEW_START
            "2016" -> R.string.MOVIE_RECORDING_TIME
            "2017" -> R.string.MOVIE_REC_TRIGGER_RAWENC
            "2018" -> R.string.MOVIE_GET_RAWENC_JPG
            "3001" -> R.string.MODECHANGE
            "3002" -> R.string.QUERY
            "3003" -> R.string.alert_reset_wifi_ssid
            "3004" -> R.string.setting_set_passphrase
            "3005" -> R.string.SET_DATE
            "3006" -> R.string.SET_TIME
            "3007" -> R.string.POWEROFF
            "3008" -> R.string.setting_language
            "3009" -> R.string.TVFORMAT
            "3010" -> R.string.setting_format_sd
            "3011" -> R.string.setting_reset_dvr
            "3012" -> R.string.setting_fw_version
            "3013" -> R.string.FWUPDATE
            "3014" -> R.string.QUERY_CUR_STATUS
            "3015" -> R.string.FILELIST
            "3016" -> R.string.HEARTBEAT
            "3017" -> R.string.DISK_FREE_SPACE
            "3018" -> R.string.RECONNECT_WIFI
            "3019" -> R.string.GET_BATTERY
            "3020" -> R.string.NOTIFY_STATUS
            "3021" -> R.string.alert_save_setting
            "3022" -> R.string.GET_HW_CAP
            "3023" -> R.string.REMOVE_USER
            "3024" -> R.string.GET_CARD_STATUS
            "3025" -> R.string.GET_DOWNLOAD_URL
            "3026" -> R.string.GET_UPDATEFW_PATH
            "3027" -> R.string.UPLOAD_FILE
            "3028" -> R.string.SET_PIP_STYLE
            "3029" -> R.string.GET_SSID_PASSPHRASE
            "3030" -> R.string.QUERY_MOVIE_SIZE
            "3031" -> R.string.QUERY_MENUITEM
            "3032" -> R.string.SEND_SSID_PASSPHRASE
            "3033" -> R.string.SET_WIFI_CONNECT_MODE
            "6001" -> R.string.SET_PARKED_REC
            "6002" -> R.string.SET_POWEROFF_TRIGGER
            "8005" -> R.string.setting_parking_monitor
            "8009" -> R.string.setting_speed_format
            "8010" -> R.string.setting_time_zone
            "8014" -> R.string.setting_later_time_closeDvr
            "8016" -> R.string.time_lapse_record
            "8020" -> R.string.select_First_memory
            "8050" -> R.string.setting_parking_monitor
            "8051" -> R.string.SET_VIBRATION_TRIGGER
            "8052" -> R.string.setting_beep_toggle
            "8053" -> R.string.setting_beep_volume
            "8060" -> R.string.SET_SCREEN_AUTO_OFF
            "8064" -> R.string.setting_car_voltage_value
            "8071" -> R.string.seting_stopCar_GSensor
            "8072" -> R.string.EMERGENCY_REC
            "8074" -> R.string.EMERGENCY_REC_STATUS
            "8080" -> R.string.SET_SCREEN_AUTO_OFF
            "8083" -> R.string.MovieCodec
            "11111" -> R.string.seting_dvr_updata
            "11117" -> R.string.txt_volume_setting

            "2104" -> R.string.number_plate
            else -> -1
        }
    }

    /**
     * 获取设置列表
     */
    private fun getList(fwInfo: FWVersionInfo): Observable<List<DeviceSettingItemInfo>> {
        // Row order is SSID, masked password and a divider. Then comes one row per menu item that
        // has a matching current value, then the optional memory rows, a divider, format, reset,
        // firmware version and a final divider.
        return createObservableOnSubscribe { observableEmitter ->
            try {
                val list = ArrayList<DeviceSettingItemInfo>()
                //设备名称和账号密码
                if (null != getDeviceWiFiInfoByCache()) {
                    // The SSID row shows the cached Wi-Fi name, or an empty string when that name
                    // is null.
                    list.add(
                        DeviceSettingItemInfo(
                            getCmdVal("CMD_SET_SSID"),
                            getString(R.string.alert_reset_wifi_ssid),
                            "",
                            false,
                            0,
                            getDeviceWiFiInfoByCache()?.ssid
                                ?: "",
                            type = ItemType.TXT
                        )
                    )
                    // The password itself is never shown; the row always displays a fixed mask.
                    list.add(
                        DeviceSettingItemInfo(
                            getCmdVal("CMD_SET_SSID_PWD"),
                            getString(R.string.setting_set_passphrase),
                            "",
                            false,
                            0,
                            "********",
                            type = ItemType.TXT
                        )
                    )
                    // Dividers carry fixed ids "2", "7", "4" and "6", one per position in the
                    // list.
                    list.add(
                        DeviceSettingItemInfo(
                            "2",
                            type = ItemType.DIVIDER
                        )
                    )
                } else {
                    // Without cached Wi-Fi info the whole list fails. The catch block reports this
                    // exception and forwards it to onError.
                    throw NullPointerException("device wifi is null")
                }
                //common item list
                for (settingItem in mWifiSettingOptionList.itemList) {
                    // Only the option whose index equals the stored value produces a row, and the
                    // break after it stops the search. So each menu item appears at most once, and
                    // an item whose value matches no option is left out.
                    for (item in settingItem.menuList.option) {
                        if (item.index == mSettingValue[settingItem.cmd]) {
                            // For one specific application package, command 2006 gets no row;
                            // breaking here skips it.
                            if (settingItem.cmd == "2006" && mContext.packageName == "com.lornenex.dvr.carnected") {
                                break
                            }
                            val itemId = getItemName(settingItem.cmd)
                            // Example: cmd 2003 resolves to the setting_cyclic_rec string, while a
                            // cmd absent from getItemName keeps settingItem.name.
                            val itemName = if (itemId == -1) {
                                settingItem.name
                            } else {
                                getString(itemId)
                            }
                            // For 2104 the row shows no value; other rows show the selected
                            // option's id, or an empty string when that id is null.
                            val dataId = if (settingItem.cmd == "2104") {
                                ""
                            } else {
                                (item.id ?: "")
                            }
                            list.add(
                                DeviceSettingItemInfo(
                                    settingItem.cmd,
                                    itemName,
                                    "",
                                    false,
                                    0,
                                    dataId,
                                    settingItem.menuList,
                                    type = when {
                                        // The row widget is a switch for 2007 and 2008 only under
                                        // one specific package, a plain arrow for 2104, and text
                                        // with an arrow otherwise.
                                        mContext.packageName == "com.lornenex.app.dvr.third.audi" && (settingItem.cmd == "2007" || settingItem.cmd == "2008") -> ItemType.SWITCH
                                        settingItem.cmd == "2104" -> ItemType.ARROW
                                        else -> ItemType.TXT_ARROW
                                    }
                                )
                            )
                            break
                        }
                    }
                }

                //我的记忆
                if (null != getSdCardInfo()) {
                    // More than one SD card option adds a divider and a memory entry with id 8018.
                    // Otherwise, the row whose itemId equals the default-disk command is removed,
                    // if the menu produced one.
                    if (getSdCardInfo()!!.list.option.size > 1) {
                        DeviceSettingItemInfo(
                            getCmdVal("CMD_SET_SSID_PWD"),
                            getString(R.string.setting_set_passphrase),
                            "",
                            false,
                            0,
                            "********",
                            type = ItemType.TXT
                        )
                        list.add(
                            DeviceSettingItemInfo(
                                "7",
                                type = ItemType.DIVIDER
                            )
                        )
                        list.add(
                            DeviceSettingItemInfo(
                                "8018",
                                getString(R.string.setting_dvr_memory),
                                type = ItemType.TXT_ARROW
                            )
                        )

                    } else {
                        val size = list.size
                        for (i in 0 until size) {
                            // Only the first match is removed, and the break keeps the index loop
                            // from running past the shortened list.
                            if (list[i].itemId == getCmdVal("CMD_DEF_DISK")) {
                                list.removeAt(i)
                                break
                            }
                        }
                    }
                }
                list.add(
                    DeviceSettingItemInfo(
                        "4",
                        type = ItemType.DIVIDER
                    )
                )

                //tf format
                list.add(
                    DeviceSettingItemInfo(
                        getCmdVal("CMD_FORMAT_SD"),
                        getString(R.string.setting_format_sd),
                        type = ItemType.TXT
                    )
                )

                //restore factory settings
                list.add(
                    DeviceSettingItemInfo(
                        getCmdVal("CMD_RESET_DVR"),
                        getString(R.string.setting_reset_dvr),
                        type = ItemType.TXT
                    )
                )
                //firmware version
                list.add(
                    DeviceSettingItemInfo(
                        getCmdVal("CMD_FW_VERSION"),
                        getString(R.string.setting_fw_version),
                        "",
                        false,
                        0,
                        fwInfo.fwVersion,
                        type = ItemType.TXT
                    )
                )
                list.add(
                    DeviceSettingItemInfo(
                        "6",
                        type = ItemType.DIVIDER
                    )
                )
                // For one specific package, every divider is stripped, leaving only content rows.
                if (mContext.packageName == "com.yqcmd.app.dvr.third.audi") {
                    list.removeAll { it.type == ItemType.DIVIDER }
                }
                observableEmitter.onNext(list)
            } catch (e: Exception) {
                reportLog(null, e)
                if (observableEmitter.isDisposed) {
                    e.printStackTrace()
                } else {
                    observableEmitter.onError(e)
                }
            } finally {
                // Being in finally, onComplete is reached both after a successful emission and
                // after the error path.
                observableEmitter.onComplete()
            }
        }
    }

    /**
     * Resolves a string resource through the inherited context.
     */
    private fun getString(resStr: Int): String {
        return mContext.resources.getString(resStr)
    }

    /**
     * The value map is stored immediately, while the menu definition is only cached once the chain
     * runs. The observable therefore has to be subscribed before getCommonSettingList can see a
     * current menu.
     */
    override fun getDeviceSettingList(info: Map<String, String>): Observable<List<DeviceSettingItemInfo>> {
        this.mSettingValue = info
        var retryCount = 0
        // The steps run strictly in sequence. The SD info result itself is discarded, and the next
        // step loads the menu definition.
        return getSdInfo().flatMap(Function {
            return@Function getSettingInfoList()
        }).flatMap(Function {
            // Cached here so that getList, which runs next, and getCommonSettingList can both read
            // it.
            mWifiSettingOptionList = it
            return@Function getFWVersion(false)
        }).flatMap(Function {
            return@Function getList(it)
        }).retryWhen {
            it.flatMap {
                // retryCount lives in this call's closure and counts across every resubscription
                // of the returned observable. Values 0, 1 and 2 each allow a retry after a 2 ms
                // timer, so the fourth timeout fails. Any error other than a timeout fails at
                // once.
                if (retryCount++ < 3) {
                    when (it) {
                        is SocketTimeoutException -> Observable.timer(
                            2,
                            TimeUnit.MILLISECONDS
                        )
                        else -> Observable.error<Long>(it)
                    }
                } else {
                    Observable.error<Long>(it)
                }
            }
        }
    }

    /**
     * Reports the stored audio value, or "0" when it is absent, without querying the device.
     */
    override fun getSoundEnable(): Observable<String> {
        return createObservableOnSubscribe {
            it.onNext(mSettingValue[getCmdVal("CMD_AUDIO")] ?: "0")
            it.onComplete()
        }
    }

    override fun setHearDecode(hardDecode: String) {
        // The value is stored locally under key "11001", and nothing is sent to the device.
        sharedPreferences.edit().putString("11001", hardDecode).apply()
    }

    override fun h(hardDecode: String) = setHearDecode(hardDecode)

    override fun n(): Observable<String> = getSoundEnable()

    override fun g(cmd: String): Observable<ArrayList<SettingInfo>> = getCommonSettingList(cmd)

    /**
     * Same result as getDeviceSettingList, copied into a mutable list.
     */
    override fun d(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>?> =
        getDeviceSettingList(info).map<MutableList<DeviceSettingItemInfo>?> { it.toMutableList() }
}
