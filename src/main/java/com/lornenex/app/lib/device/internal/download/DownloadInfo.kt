package com.lornenex.app.lib.device.internal.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import io.reactivex.rxjava3.core.Observable

/** 文件下载：the download queue's run, as BaseDeviceManager hands it on. */
interface DownloadInfo {
    fun onStartDownload(listener: DownloadListener): Observable<Int>

    fun getDownloadTaskSize(task: DownloadTask): Observable<Int>

    fun onStopDownload(): Observable<Boolean>
}
