/*
 * Maps firmware version info to Unit, so callers get only a completion signal.
 */
package com.lornenex.app.lib.device.hisi

import com.lornenex.app.lib.device.module.FWVersionInfo

import io.reactivex.rxjava3.functions.Function

internal object FwVersionConsumer : Function<FWVersionInfo, Unit> {
    override fun apply(it: FWVersionInfo) {
        // 丢弃版本信息，只保留完成信号
    }
}
