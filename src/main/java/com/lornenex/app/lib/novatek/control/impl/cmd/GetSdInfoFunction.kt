/*
 * Reads an SD card response body, caches the escaped text in preferences under "stored_info", and
 * parses it into SdCardInfo.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.SdCardInfo
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * 数据解析
 */
internal class GetSdInfoFunction(private val impl: DeviceInfoImpl) : Function<ResponseBody, SdCardInfo> {

    override fun apply(res: ResponseBody): SdCardInfo {
        val result = res.string()
        // A body containing "-256" anywhere skips caching and parsing and yields a default
        // SdCardInfo.
        return if (!result.contains("-256")) {
            val value = result.replace("&", "&amp;")
            impl.sharedPreferences.edit().putString("stored_info", value).apply()
            impl.parserData(SdCardInfo::class.java, value)
        } else {
            SdCardInfo()
        }
    }
}
