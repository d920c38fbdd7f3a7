/*
 * Implements the device manager as an abstract base that hands most calls to lazily created
 * helpers: a remote-version helper for auth, device lists, versions and OTA work, a download
 * helper for firmware transfers, and a command store for supported-command checks. Both helpers
 * are built from the builder with `!!`, so a null builder only fails on the first call that needs
 * one. `checkNetwork` is the only real logic: it runs one ping on a single-thread executor, waits
 * for it with a timeout, and turns its exit code into an emitted true or an error. `uploadFile`
 * chains a file delete and an upload for each downloaded file.
 */
package com.lornenex.app.lib.device.manager

import android.os.Handler

import com.lornenex.app.lib.device.exception.NetException
import com.lornenex.app.lib.device.external.DeviceCmdInfoStore
import com.lornenex.app.lib.device.internal.download.DownloadInfo
import com.lornenex.app.lib.device.internal.download.DownloadInfoImpl
import com.lornenex.app.lib.device.internal.ota.RemoteVersionInfo
import com.lornenex.app.lib.device.internal.ota.RemoteVersionInfoImpl
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lordenor.lib.net.AbNetDelegate

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 设备管理BASE
 */
abstract class BaseDeviceManager(val mBuilder: AbNetDelegate.Builder?) : IDeviceManager {
    private val mDownloadInfo: DownloadInfo by lazy {
        DownloadInfoImpl(mBuilder!!)
    }
    private val mRemoteVersionInfo: RemoteVersionInfo by lazy {
        RemoteVersionInfoImpl(mBuilder!!)
    }
    private val mDeviceInfoImpl: DeviceCmdInfoStore by lazy {
        DeviceCmdInfoStore
    }

    /**
     * Only the `subscribeOn` nearest the source takes effect, so the subscribe body runs on the io
     * scheduler. The main-thread `subscribeOn` changes nothing. Each `true` reaches observers on
     * the main thread at least 3 seconds after it is emitted.
     */
    private fun createObservableOnSubscribe(observable: ObservableOnSubscribe<Boolean>): Observable<Boolean> {
        return Observable.create(observable).subscribeOn(Schedulers.io())
                .delay(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
    }


    /** 网络情况 **/
    override fun checkNetwork(): Observable<Boolean> {
        return createObservableOnSubscribe(ObservableOnSubscribe { emitter ->
            try {
                // This pauses 3 milliseconds, not seconds.
                Thread.sleep(3)
                // Kept per check so that a ping that throws or never finishes counts as a failure.
                var mTaskResult = -1
                var mProcess: java.lang.Process? = null
                // If the subscriber has already gone, nothing is emitted and the stream never
                // ends.
                if (!emitter.isDisposed) {
                    var exit = false
                    val countDownLatch = CountDownLatch(1)

                    // The ping runs on the shared one-thread executor, so simultaneous checks
                    // queue behind each other. If exec or waitFor throws, the latch is never
                    // released, and the await below times out.
                    mNetExecutorService.execute {
                        mProcess = null
                        try {
                            val runtime = Runtime.getRuntime()
                            mProcess = runtime.exec("ping -c 1 -w 6 www.netcheck.example")
                            // An exit code of 0 means a reply came back. A null process is treated
                            // as failure (-1).
                            mTaskResult = mProcess?.waitFor() ?: -1
                            countDownLatch.countDown()
                        } catch (e: IOException) {

                        } catch (e: InterruptedException) {

                        }
                    }
                    try {
                        // The result of the await is ignored. After 6 seconds the code goes on
                        // with whatever `mTaskResult` holds, which is -1 if the ping has not
                        // finished.
                        countDownLatch.await(6, TimeUnit.SECONDS)
                    } catch (e: InterruptedException) {

                    }
                    // 进程仍未结束时 exitValue 会抛出异常
                    try {
                        // Finishing normally means the process has ended, so `exit` stays false.
                        mProcess?.exitValue()
                    } catch (e: IllegalThreadStateException) {
                        exit = true
                    }
                    // This kills a ping still running after the timeout, so the single executor
                    // thread is freed for the next check.
                    if (exit) {
                        mProcess?.destroy()
                    }
                    mProcess = null
                    // For example, a timeout (-1) or ping exit code 1 or 2 both end here as a
                    // `NetException`.
                    if (mTaskResult != 0) {
                        throw NetException("网络异常")
                    }
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                // Errors after disposal cannot be delivered and are only printed.
                if (emitter.isDisposed) {
                    e.printStackTrace()
                } else {
                    emitter.onError(e)
                }
            }
        })
    }

    /** 上传文件 **/
    override fun uploadFile(handler: Handler): Observable<Boolean> {
        // `concatMap` handles files one at a time. The next file's delete starts only after the
        // previous upload's Observable completes.
        return mRemoteVersionInfo.getDownloadFile().concatMap { file ->
            val name: String = file.name
            // The device copy with the same name is removed first, then the two-argument
            // `uploadFile` sends the file with the handler.
            deviceOTAFileDelete(name).concatMap {
                uploadFile(file, handler)
            }
        }
    }


    /** app认证 **/
    override fun appAuth(): Observable<String> {
        return mRemoteVersionInfo.appAuth()
    }

    /** 获取设备信息 **/
    override fun getDeviceList(): Observable<MutableList<DeviceInfo>> {
        return mRemoteVersionInfo.getDeviceList()
    }

    override fun getRemoteVersionInfo(): Observable<DeviceVersionInfo> {
        // `true` asks for the remote version, and `getLocalVersionInfo` passes `false` to the same
        // call.
        return mRemoteVersionInfo.getVersionInfo(true)
    }

    override fun getLocalVersionInfo(): Observable<DeviceVersionInfo> {
        return mRemoteVersionInfo.getVersionInfo(false)
    }

    override fun deviceAuth(): Observable<Int> {
        return mRemoteVersionInfo.deviceAuth()
    }

    override fun reportErrorData(handler: Handler): Observable<Int> {
        return mRemoteVersionInfo.reportErrorData(handler)
    }

    /** 固件下载 **/
    override fun onStartDownload(listener: DownloadListener): Observable<Int> {
        return mDownloadInfo.onStartDownload(listener)
    }

    override fun getDownloadTaskSize(task: DownloadTask): Observable<Int> {
        return mDownloadInfo.getDownloadTaskSize(task)
    }

    /** 中断下载 **/
    override fun onStopDownload(): Observable<Boolean> {
        return mDownloadInfo.onStopDownload()
    }

    /** 固件升级文件监测 **/
    override fun verifyDeviceOTA(): Observable<Boolean> {
        return mRemoteVersionInfo.verifyDeviceOTA()
    }

    override fun onDeviceLastConnect(): Observable<String> {
        return mRemoteVersionInfo.onDeviceLastConnect()
    }

    override fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo> {
        return mRemoteVersionInfo.removeDevice(ssid, mac)
    }

    override fun verifyVersion(versionInfo: FWVersionInfo): Observable<Boolean> {
        return mRemoteVersionInfo.verifyVersion(versionInfo)
    }

    override fun getDeviceSupportByCmd(cmd: String): Observable<Boolean> {
        return mDeviceInfoImpl.getDeviceSupportByCmd(cmd)
    }

    override fun onStartDownloadOTA(): Observable<Int> {
        return mRemoteVersionInfo.onStartDownloadOTA()
    }

    override fun onStartDownloadOTAbyDevice(): Observable<Int> {
        return mRemoteVersionInfo.onStartDownloadOTAbyDevice()
    }

    override fun otaFileVerify(): Observable<String> {
        return mRemoteVersionInfo.otaFileVerify()
    }

    override fun deviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean> {
        return mRemoteVersionInfo.deviceVerify(deviceInfo, versionInfo, wifiInfo)
    }

    override fun lastDeviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean> {
        return mRemoteVersionInfo.lastDeviceVerify(deviceInfo, versionInfo, wifiInfo)
    }

    override fun setVersionIgnore() {
        mRemoteVersionInfo.setVersionIgnore()
    }

    override fun checkNetworkAvailable(): Observable<Boolean> {
        // This gives the same stream as `checkNetwork`, including its 3-second delay.
        return checkNetwork()
    }

    /**
     * This is set after the lazy fields, but it is only read inside subscribe bodies, which run
     * after construction.
     */
    private val mNetExecutorService: ExecutorService = Executors.newFixedThreadPool(1)
}
