/*
 * Copies the connected SSID into the held DeviceInfo, then either clears preferences and hands it
 * to v0 when isReset is set, or re-emits it unchanged.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 保存设备信息
 */
internal class DeviceInfoSaveFunction(
    private val deviceInfo: DeviceInfo,
    private val isReset: Boolean,
    private val impl: DeviceActionImpl
) : Function<DeviceConnectInfo, ObservableSource<out DeviceInfo>> {

    override fun apply(connectInfo: DeviceConnectInfo): ObservableSource<out DeviceInfo> {
        // Written before the branch, so the DeviceInfo emitted without reset also carries the
        // current SSID.
        deviceInfo.ssId = connectInfo.ssid
        return if (isReset) {
            // An existing mac is kept; only a null mac is filled, and it gets the SSID.
            if (deviceInfo.mac == null) {
                deviceInfo.mac = connectInfo.ssid
            }
            impl.sharedPreferences.edit().clear().apply()
            impl.mDeviceInfoImpl.v0(deviceInfo)
        } else {
            Observable.just(deviceInfo)
        }
    }
}
