package com.lornenex.app.lib.novatek.control.impl.cmd

import a3.f_2
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.SettingInfo

/** Setting commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface DeviceActionApi {
    fun h(hardDecode: String) // setHearDecode
    fun n(): f_2<String> // getSoundEnable
    fun g(cmd: String): f_2<ArrayList<SettingInfo>> // getCommonSettingList
    fun d(info: MutableMap<String, String>): f_2<MutableList<DeviceSettingItemInfo>> // getDeviceSettingList
}
