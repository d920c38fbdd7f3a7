/*
 * Lets a chain continue only when the received SSID equals the one held in the given connect info,
 * and fails the chain otherwise.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 检测WiFi名称是否一致
 */
internal class CheckAppStateSsidFunction(private val connectInfo: DeviceConnectInfo) :
    Function<String, ObservableSource<out Unit>> {

    override fun apply(ssid: String): ObservableSource<out Unit> {
        // The != check compares by equals, so a null stored ssid never matches and always yields a
        // DeviceWifiException.
        return if (connectInfo.ssid != ssid) {
            Observable.error(DeviceWifiException())
        } else {
            Observable.just(Unit)
        }
    }
}
