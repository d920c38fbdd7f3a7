/*
 * On reset, hands the FWVersionInfo to impl.mFWVersionInfoImpl.s0 and returns that observable;
 * otherwise re-emits the same info, so later steps get an FWVersionInfo either way.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.FWVersionInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 重置时保存固件版本信息
 */
internal class GetFWVersionResultFunction(
    private val isReset: Boolean,
    private val impl: DeviceActionImpl
) : Function<FWVersionInfo, ObservableSource<out FWVersionInfo>> {

    override fun apply(info: FWVersionInfo): ObservableSource<out FWVersionInfo> {
        return if (isReset) {
            impl.mFWVersionInfoImpl.s0(info)
        } else {
            Observable.just(info)
        }
    }
}
