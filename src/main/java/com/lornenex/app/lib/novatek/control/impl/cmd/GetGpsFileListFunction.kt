/*
 * Turns an HTTP response body into a DeviceGPSFileInfo through the DeviceActionImpl parser, as an
 * RxJava mapping step.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * 数据解析
 */
internal class GetGpsFileListFunction(private val impl: DeviceActionImpl) : Function<ResponseBody, DeviceGPSFileInfo> {

    override fun apply(it: ResponseBody): DeviceGPSFileInfo {
        // string() reads the whole body at once, and a body can only be read once.
        return impl.parserData(DeviceGPSFileInfo::class.java, it.string())
    }
}
