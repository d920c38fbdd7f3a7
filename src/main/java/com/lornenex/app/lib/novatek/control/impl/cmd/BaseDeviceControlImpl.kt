/*
 * Builds device command URLs on DeviceConstants.BASE_URL and sends them through the WiFiApi from
 * create. The reply is parsed into the requested class, either as an Observable or synchronously.
 * The Observable path emits one URL, fetches it with start, then parses it with rxJavaParserData.
 * The synchronous path also passes the raw body to onRawXmlResponse before parsing.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.external.DeviceConnectInfoStore
import com.lornenex.app.lib.device.external.DeviceConnectInfoStoreImpl
import com.lornenex.app.lib.device.external.DeviceInfoStore
import com.lornenex.app.lib.device.external.DeviceInfoStoreImpl
import com.lornenex.app.lib.device.external.FWVersionInfoStore
import com.lornenex.app.lib.device.external.FWVersionInfoStoreImpl
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.external.DeviceCmdInfoStore
import com.lornenex.app.lib.device.impl.DashcamMenuOptionImpl
import com.lornenex.app.lib.device.impl.DashcamMenuSetInfoImpl
import com.lornenex.app.lib.device.impl.api.DashcamMenuOptionApi
import com.lornenex.app.lib.device.impl.api.DashcamMenuSetInfoApi
import com.lornenex.app.lib.device.internal.BaseRequestControl
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DashcamSetException
import com.lornenex.app.lib.device.module.isSuccess
import com.lornenex.app.lib.novatek.api.WiFiApi
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.core.Observable

abstract class BaseDeviceControlImpl constructor(builder: AbNetDelegate.Builder) :
    BaseRequestControl(builder) {

    /**
     * This and the other lazy stores are each built on first access from the constructor's
     * builder.
     */
    val mConnectInfoImpl: DeviceConnectInfoStore by lazy {
        DeviceConnectInfoStoreImpl(builder)
    }
    val mDeviceInfoImpl: DeviceInfoStore by lazy {
        DeviceInfoStoreImpl(builder)
    }
    val mFWVersionInfoImpl: FWVersionInfoStore by lazy {
        FWVersionInfoStoreImpl(builder)
    }
    val mDeviceCmdInfoImpl: DeviceCmdInfoStore = DeviceCmdInfoStore
    val mDashcamMenuSetInfoImpl: DashcamMenuSetInfoApi by lazy { DashcamMenuSetInfoImpl(builder) }
    val mDashcamMenuOptionImpl: DashcamMenuOptionApi by lazy { DashcamMenuOptionImpl(builder) }

    /**
     * Returns result unchanged when isSuccess accepts its status; any other status throws
     * DashcamSetException carrying cmd and that status.
     */
    fun checkRequestResult(cmd: String, result: CommonInfo): CommonInfo {
        if (!isSuccess(result.status)) {
            throw DashcamSetException(cmd, result.status)
        }
        return result
    }

    /**
     * Subclass hook that sees the raw reply body in executeSync before parsing; anything it throws
     * is printed and ignored.
     */
    open fun onRawXmlResponse(cmd: String, xml: String?) { }

    fun <T : Any> execute(cmd: String, path: String = "", data: String = "", clazz: Class<out T>): Observable<T> {
        return createObservableOnSubscribe {
            try {
                it.onNext(getUrl(cmd, path, data))
                it.onComplete()
            } catch (throwable: Exception) {
                // Building the URL inside the subscribe block turns a failure into onError, or
                // into reportLog once the subscriber is disposed.
                if (it.isDisposed) reportLog(null, throwable) else it.onError(throwable)
            }
        }.concatMap {
            start(api.executeUrl(it))
        }.concatMap {
            rxJavaParserData(clazz, it, false)
        }
    }

    fun <T : Any> executeSync(cmd: String, path: String = "", data: String = "", clazz: Class<out T>): T {
        // Blocks the caller until the reply arrives; a missing body yields a null xml, which still
        // goes to parserData.
        val response = api.executeUrlSync(getUrl(cmd, path, data)).execute()
        val xml = response.body()?.string()
        try {
            onRawXmlResponse(cmd, xml)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        return parserData(clazz, xml)
    }


    /**
     * Calls create on every access instead of keeping one WiFiApi.
     */
    val api: WiFiApi
        get() = create(WiFiApi::class.java)

    fun <T : Any> execute(cmd: String, params: String, clazz: Class<out T>): Observable<T> {
        return createObservableOnSubscribe {
            try {
                // params is appended verbatim: cmd "A" with params "k=v" gives
                // BASE_URL/?custom=1&cmd=A&k=v.
                val url: String = String.format("%s/?custom=1&cmd=%s&%s", DeviceConstants.BASE_URL, cmd, params)
                it.onNext(url)
                it.onComplete()
            } catch (throwable: Exception) {
                if (it.isDisposed) reportLog(null, throwable) else it.onError(throwable)
            }
        }.concatMap {
            start(api.executeUrl(it))
        }.concatMap {
            rxJavaParserData(clazz, it, false)
        }
    }

    fun getUrl(cmd: String, par: String = "", str: String = ""): String {
        val cmdString: String = String.format("%s/?custom=1&cmd=%s", DeviceConstants.BASE_URL, cmd)
        // par and str are added only when non-empty and are not URL-encoded: cmd "A", par "1", str
        // "" gives BASE_URL/?custom=1&cmd=A&par=1.
        val parameter = if (par.isNotEmpty()) "&par=$par" else ""
        val string = if (str.isNotEmpty()) "&str=$str" else ""
        return cmdString + parameter + string
    }
}
