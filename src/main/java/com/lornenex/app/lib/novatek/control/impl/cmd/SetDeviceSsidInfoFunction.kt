/*
 * Ignores the DeviceConnectInfo from the previous step and returns the CommonInfo supplied at
 * construction as the chain's final value.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.functions.Function

/**
 * 返回设置结果
 */
internal class SetDeviceSsidInfoFunction(private val info: CommonInfo) :
    Function<DeviceConnectInfo, CommonInfo> {

    override fun apply(it: DeviceConnectInfo): CommonInfo {
        return info
    }
}
