/*
 * Turns a DeviceInfo emission into the supported-command stream. It sends CMD_QRY, parses the
 * reply into DvrInfoCmdList, calls DeviceDbUtils.reset, and then asks mDeviceCmdInfoImpl for the
 * supported commands, passing the Wi-Fi SSID.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.db.DeviceDbUtils
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DvrInfoCmdList
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class SupportCmdListMapper(private val deviceAction: DeviceActionImpl, private val wifiInfo: DeviceConnectInfo) :
    Function<DeviceInfo, ObservableSource<out String>> {
    override fun apply(it: DeviceInfo): ObservableSource<out String> {
        return deviceAction.getCmdParams("CMD_QRY")
            .flatMap { responseBody ->
                deviceAction.rxJavaParserData(DvrInfoCmdList::class.java, responseBody, false)
            }
            .flatMap { cmdlist ->
                DeviceDbUtils.reset(deviceAction.mContext, 0)
                // The reset runs inside flatMap, so it happens only after parsing succeeds and
                // before the support lookup.
                deviceAction.mDeviceCmdInfoImpl.getSupportCmd(cmdlist.cmd, wifiInfo.ssid)
            }
    }
}
