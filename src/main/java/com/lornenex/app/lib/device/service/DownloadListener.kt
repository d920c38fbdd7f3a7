package com.lornenex.app.lib.device.service

import android.os.Message
import android.os.RemoteException

import com.lornenex.app.lib.device.module.DeviceFileInfo

import com.liulishuo.okdownload.DownloadTask

import com.liulishuo.okdownload.core.cause.ResumeFailedCause

import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.liulishuo.okdownload.core.Util

import java.util.Objects

class DownloadListener(private val service: DownloadFileService) : DownloadListener3() {
    override fun error(task: DownloadTask, e: Exception) {
        var info: DeviceFileInfo?
        e.printStackTrace()
        e.message
        service.mainHandler.post {
            val N = service.mCallback.beginBroadcast()
            for (i in 0..N - 1) {
                // Every registered client gets the same message and file info.
                info = task.tag as DeviceFileInfo
                try {
                    service.mCallback.getBroadcastItem(i).onDownloadError(e.message, info)
                } catch (ex: RemoteException) {
                    ex.printStackTrace()
                }
            }
            service.mCallback.finishBroadcast()
            // One failed task stops the whole download, not just that file. Stopping ends the
            // process, so the clients are told first.
            service.onStopDownload()
        }
    }

    override fun connected(task: DownloadTask, blockCount: Int, etag: Long, contentLength: Long) {
    }

    override fun started(task: DownloadTask) {
    }

    /**
     * Remaining-task checking is asynchronous, so this count may already be higher by the time the
     * check reports. Handed to mainHandler like progress: the download thread calls this, and the
     * callback list takes one broadcast at a time.
     */
    override fun completed(task: DownloadTask) {
        service.mainHandler.post {
            service.checkTaskList(task)
            service.mDownloadedCount++
        }
    }

    override fun canceled(task: DownloadTask) {
        task.cancel()
    }

    override fun warn(task: DownloadTask) {
        Objects.toString(task)
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalOffset: Long) {
        val model = task.tag as DeviceFileInfo
        // Size text and length are set once, on the first progress event for this model.
        if (model.strLength == null) {
            model.strLength = Util.humanReadableBytes(totalOffset, true)
            model.length = totalOffset
        }
        // Whole percent, for example offset 512 of 2048 gives 25.
        model.downloadedProgress = (1.0 * currentOffset / totalOffset * 100).toInt()
        model.strDownloadedProgress = Util.humanReadableBytes(currentOffset, true)
        // Handed to mainHandler so client callbacks run on the main looper, not the download
        // thread.
        val msg = Message()
        msg.obj = model
        msg.what = DownloadFileService.InnerHandler.MSG_DOWNLOAD_PROGRESS
        service.mainHandler.sendMessage(msg)
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        Objects.toString(cause)
    }
}
