/*
 * Maps any CommonInfo to a single Unit emission, so a chain moves on to its next step whatever the
 * command result contained.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * 忽略返回结果，继续后续流程
 */
internal object CheckAppStateCommonInfoFunction :
    Function<CommonInfo, ObservableSource<out Unit>> {

    override fun apply(it: CommonInfo): ObservableSource<out Unit> {
        return Observable.just(Unit)
    }
}
