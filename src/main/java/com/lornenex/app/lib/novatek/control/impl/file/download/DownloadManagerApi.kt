package com.lornenex.app.lib.novatek.control.impl.file.download

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.DownloadState
import com.lornenex.app.lib.device.module.LocalFileInfo

/** Download queue of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface DownloadManagerApi {
    fun j(state: DownloadState) // setDownloadState
    fun getDownloadList(): MutableList<LocalFileInfo>
    fun b() // startDownloadWiFi
    fun c(): Observable<Boolean> // updateDownloadList
    fun a(): Observable<Boolean> // notifyDelUpdate

    companion object {
        /** True while a WiFi download runs; DownloadFileService starts none meanwhile. */
        @Volatile
        var isDownloading: Boolean = false
    }
}
