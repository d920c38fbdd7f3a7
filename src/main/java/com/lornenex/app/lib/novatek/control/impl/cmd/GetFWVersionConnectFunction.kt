/*
 * Looks up stored device info by the connect info's SSID and turns it into an FWVersionInfo via
 * GetFWVersionDeviceFunction.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 获取设备版本号
 */
internal class GetFWVersionConnectFunction(
    private val impl: DeviceActionImpl,
    private val fwInfo: CommonInfo
) : Function<DeviceConnectInfo, ObservableSource<out FWVersionInfo>> {

    override fun apply(connectInfo: DeviceConnectInfo): ObservableSource<out FWVersionInfo> {
        // ssid!! throws a NullPointerException when the SSID is null, before any lookup starts.
        return impl.mDeviceInfoImpl.r(connectInfo.ssid!!)
            .N0(GetFWVersionDeviceFunction(impl, fwInfo))
    }
}
