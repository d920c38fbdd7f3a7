/*
 * Ignores the incoming Long tick and asks DeviceActionImpl to set the record state to STOP,
 * passing on the CommonInfo that call emits.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.RecordState
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 停止录像
 */
internal class CheckAppStateStopRecordFunction(private val impl: DeviceActionImpl) :
    Function<Long, ObservableSource<out CommonInfo>> {
    override fun apply(tick: Long): ObservableSource<out CommonInfo> {
        return impl.setRecordState(RecordState.STOP)
    }

}
