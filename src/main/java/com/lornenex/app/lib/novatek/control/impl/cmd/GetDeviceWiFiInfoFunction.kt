/*
 * Copies the device's WiFi passphrase, plus its SSID when none is stored, into the connect info
 * and saves it through one of two calls.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CmdWiFiInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 将设备WiFi信息写入连接信息
 */
internal class GetDeviceWiFiInfoFunction(
    private val wifiInfo: CmdWiFiInfo,
    private val impl: DeviceActionImpl
) : Function<DeviceConnectInfo, ObservableSource<out DeviceConnectInfo>> {

    override fun apply(connectInfo: DeviceConnectInfo): ObservableSource<out DeviceConnectInfo> {
        // A null ssid takes the p0 path and gets the device SSID; a non-null ssid is kept and only
        // the password is replaced before B.
        return if (connectInfo.ssid == null) {
            connectInfo.ssid = wifiInfo.ssid
            connectInfo.password = wifiInfo.passphrase
            impl.mConnectInfoImpl.p0(connectInfo)
        } else {
            connectInfo.password = wifiInfo.passphrase
            impl.mConnectInfoImpl.B(connectInfo)
        }
    }
}
