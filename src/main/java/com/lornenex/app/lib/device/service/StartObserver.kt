/*
 * Handles the result of starting a download, where the emitted Int is the number of files to
 * fetch. It stores that count on the service so that checkTaskList can later work out positions.
 * When the count is zero, it tells clients at once that the download is complete; otherwise it
 * reports position 1 through the service's main handler.
 */
package com.lornenex.app.lib.device.service

import android.os.Message
import android.os.RemoteException

import com.lornenex.app.lib.device.module.DeviceFileInfo

import io.reactivex.rxjava3.core.Observer

import io.reactivex.rxjava3.disposables.Disposable

class StartObserver(private val service: DownloadFileService) : Observer<Int> {
    override fun onSubscribe(d: Disposable) {
        service.mCompositeDisposable.add(d)
    }

    override fun onNext(o: Int) {
        service.mTotalDownloadSize = o
        if (o == 0) {
            val callback = service.mCallback
            val N = callback.beginBroadcast()
            for (i in 0..N - 1) {
                try {
                    // There is no file to name when nothing is queued, so an empty DeviceFileInfo
                    // is sent.
                    callback.getBroadcastItem(i).onDownloadComplete(DeviceFileInfo())
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            callback.finishBroadcast()
        } else {
            val msg = Message()
            // The first file is reported as position 1; later positions come from checkTaskList.
            msg.arg1 = 1
            msg.arg2 = service.mTotalDownloadSize
            msg.what = DownloadFileService.InnerHandler.MSG_DOWNLOAD_COUNT_SUCCESS
            service.mainHandler.sendMessage(msg)
        }
    }

    // A failed start is reported to every client as an error with an empty DeviceFileInfo, as
    // there is no file it belongs to.
    override fun onError(e: Throwable) {
        e.printStackTrace()
        val callback = service.mCallback
        val N = callback.beginBroadcast()
        for (i in 0..N - 1) {
            try {
                callback.getBroadcastItem(i).onDownloadError(e.message, DeviceFileInfo())
            } catch (ex: RemoteException) {
                ex.printStackTrace()
            }
        }
        callback.finishBroadcast()
    }

    override fun onComplete() {
    }

}
