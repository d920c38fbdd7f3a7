package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.SettingInfo

/** Setting commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface DeviceActionApi {
    fun h(hardDecode: String) // setHearDecode
    fun n(): Observable<String> // getSoundEnable
    fun g(cmd: String): Observable<ArrayList<SettingInfo>> // getCommonSettingList
    fun d(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>?> // getDeviceSettingList
}
