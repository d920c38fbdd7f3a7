package com.lornenex.app.lib.device.service

import android.os.Message

import com.lornenex.app.lib.device.module.DeviceFileInfo

import x0.g_2

import a1.b_2

import h1.c_2

import java.util.Objects

class DownloadListener(private val service: DownloadFileService) : c_2() {
    override fun error(task: g_2, e: Exception) {
        var info: DeviceFileInfo?
        e.printStackTrace()
        e.message
        // One failed task stops the whole download, not just that file.
        service.onStopDownload()
        val N = service.mCallback.beginBroadcast()
        for (i in 0..N - 1) {
            // Every registered client gets the same message and file info.
            info = task.F() as DeviceFileInfo
            service.mCallback.getBroadcastItem(i).onDownloadError(e.message, info)
        }
        service.mCallback.finishBroadcast()
    }

    override fun connected(task: g_2, blockCount: Int, etag: Long, contentLength: Long) {
    }

    override fun started(task: g_2) {
    }

    /**
     * Remaining-task checking is asynchronous, so this count may already be higher by the time the
     * check reports.
     */
    override fun completed(task: g_2) {
        service.checkTaskList(task)
        service.mDownloadedCount++
    }

    override fun canceled(task: g_2) {
        task.b()
    }

    override fun warn(task: g_2) {
        Objects.toString(task)
    }

    override fun progress(task: g_2, currentOffset: Long, totalOffset: Long) {
        val model = task.F() as DeviceFileInfo
        // Size text and length are set once, on the first progress event for this model.
        if (model.strLength == null) {
            model.strLength = y0.c_2.q(totalOffset, true)
            model.length = totalOffset
        }
        // Whole percent, for example offset 512 of 2048 gives 25.
        model.downloadedProgress = (1.0 * currentOffset / totalOffset * 100).toLong()
        model.strDownloadedProgress = y0.c_2.q(currentOffset, true)
        // Handed to mainHandler so client callbacks run on the main looper, not the download
        // thread.
        val msg = Message()
        msg.obj = model
        msg.what = DownloadFileService.InnerHandler.MSG_DOWNLOAD_PROGRESS
        service.mainHandler.sendMessage(msg)
    }

    override fun retry(task: g_2, cause: b_2) {
        Objects.toString(cause)
    }
}
