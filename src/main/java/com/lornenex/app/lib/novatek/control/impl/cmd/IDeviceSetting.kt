package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.SettingInfo
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList

/**
 * The settings queries only; DeviceSettingImpl takes the device commands from its base class
 * (DeviceInfoImpl).
 */
interface IDeviceSetting {
    fun getDeviceSettingList(info: Map<String, String>): Observable<List<DeviceSettingItemInfo>>
    fun getCommonSettingList(cmd: String): Observable<ArrayList<SettingInfo>>
    fun getSoundEnable(): Observable<String>
    fun setHearDecode(hardDecode: String)
}
