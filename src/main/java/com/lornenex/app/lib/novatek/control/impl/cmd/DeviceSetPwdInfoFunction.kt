/*
 * Discards the DeviceConnectInfo it receives and returns the CommonInfo given at construction, so
 * a chain ends with a result captured earlier.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.functions.Function

/**
 * 返回设置结果
 */
internal class DeviceSetPwdInfoFunction(private val info: CommonInfo) :
    Function<DeviceConnectInfo, CommonInfo> {

    override fun apply(it: DeviceConnectInfo): CommonInfo {
        return info
    }
}
