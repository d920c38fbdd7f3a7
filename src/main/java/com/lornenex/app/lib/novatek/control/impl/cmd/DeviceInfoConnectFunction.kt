/*
 * Hands each received DeviceConnectInfo straight to impl.mConnectInfoImpl.B and returns that
 * observable unchanged, so downstream gets whatever B emits.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeviceInfoConnectFunction(private val impl: DeviceActionImpl) :
    Function<DeviceConnectInfo, ObservableSource<out DeviceConnectInfo>> {

    override fun apply(connectInfo: DeviceConnectInfo): ObservableSource<out DeviceConnectInfo> {
        return impl.mConnectInfoImpl.B(connectInfo)
    }
}
