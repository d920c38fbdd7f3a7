/*
 * Turns the response to a setting command into a CommonInfo, choosing the path by the cmd and par
 * it was built with.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * 处理设置指令的返回结果
 */
internal class DeviceSettingFunction(
    private val cmd: String,
    private val par: String,
    private val impl: DeviceActionImpl
) : Function<ResponseBody, ObservableSource<out CommonInfo>> {


    /**
     * 指令3116且参数为1时同步时间，否则解析返回数据
     */
    override fun apply(it: ResponseBody): ObservableSource<out CommonInfo> {
        // Only the exact pair cmd "3116" with par "1" takes this path; the body is then never read
        // and syncDate(true)'s observable is returned instead.
        return if (cmd == "3116" && par == "1") {
            impl.syncDate(true)
        } else {
            Observable.just(impl.parserData(CommonInfo::class.java, it.string()))
        }
    }
}
