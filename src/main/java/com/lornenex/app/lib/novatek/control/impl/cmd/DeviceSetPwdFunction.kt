/*
 * Stores the given password on the incoming connect info object itself, then returns the
 * observable from impl.mConnectInfoImpl.B for that updated object.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 更新连接信息中的WiFi密码
 */
internal class DeviceSetPwdFunction(
    private val password: String,
    private val impl: DeviceActionImpl
) : Function<DeviceConnectInfo, ObservableSource<out DeviceConnectInfo>> {

    override fun apply(connectInfo: DeviceConnectInfo): ObservableSource<out DeviceConnectInfo> {
        connectInfo.password = password
        return impl.mConnectInfoImpl.B(connectInfo)
    }
}
