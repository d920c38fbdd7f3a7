/*
 * Declares a contract for device file listing, file-lock and parking state, device and firmware
 * verification, file upload, OTA download and verification, and disk file move, copy and stop
 * operations, extending IFileManager. All but three members return RxJava Observables, so their
 * results reach callers only through subscription; fileIsLock, setFileLockDef and setVersionIgnore
 * are synchronous.
 */
package com.lornenex.app.lib.device.manager

import android.os.Handler
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceWiFiInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import io.reactivex.rxjava3.core.Observable
import java.io.File

interface IFileInfo:IFileManager {

    fun getFileList(
        isRemote:Boolean,
        fileType:Int): Observable<MutableList<DeviceFileInfo>>

    /**
     * file lock
     */
    fun fileIsLock(): Boolean
    fun setFileLockDef()

    /**
     * file park state
     */
    fun getParkingFile(): Observable<Int>


    fun initFileList(isRemote: Boolean): Observable<Long>

    /**
     * Takes the same three inputs and return type as deviceVerify below, so the two are
     * interchangeable at the call site.
     */
    fun lastDeviceVerify(
        deviceInfo: DeviceInfo,
        versionInfo: FWVersionInfo,
        wifiInfo:DeviceWiFiInfo
    ): Observable<Boolean>

    fun getDeviceInfo(isReset: Boolean): Observable<DeviceInfo>

    fun deviceVerify(
        deviceInfo: DeviceInfo,
        versionInfo: FWVersionInfo,
        wifiInfo:DeviceWiFiInfo
    ): Observable<Boolean>

    fun setVersionIgnore()

    fun verifyVersion(
        versionInfo: FWVersionInfo
    ): Observable<Boolean>


    /**
     * Overloaded by the File-less variant below, which takes only a Handler.
     */
    fun uploadFile(file: File,handler: Handler): Observable<Boolean>

    fun uploadFile(handler: Handler): Observable<Boolean>

    fun onStartDownloadOTA(): Observable<Int>

    fun onStartDownloadOTAbyDevice(): Observable<Int>

    fun verifyDeviceOTA(): Observable<Boolean>

    fun otaFileVerify(): Observable<String>

    fun deviceOTAFileDelete(fileName: String): Observable<String>

    fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo>

    /**
     * useType is passed through unchanged in this contract, as in notifyFileState.
     */
    fun moveOrCopyFile(diskInfo: DiskInfo, useType: Int): Observable<DiskInfo>

    fun notifyFileState(
        path:String,
        useType:Int
    ): Observable<Int>
}
