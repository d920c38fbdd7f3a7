/*
 * Returns the whole body text; OkHttp's string() consumes the body, so it can be read only once.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * 读取删除OTA文件的返回内容
 */
internal object OtaDeleteFunction : Function<ResponseBody, String> {
    override fun apply(it: ResponseBody): String {
        return it.string()
    }
}
