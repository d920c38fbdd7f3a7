/*
 * Sends the parameter map through impl.api.executeCmd, passes that call to impl.start, and emits
 * the resulting response body.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/**
 * 执行指令
 */
internal class GetCmdParamsFunction(private val impl: DeviceActionImpl) :
    Function<Map<String, Any>, ObservableSource<out ResponseBody>> {

    override fun apply(it: Map<String, Any>): ObservableSource<out ResponseBody> {
        return impl.start(impl.api.executeCmd(it))
    }
}
