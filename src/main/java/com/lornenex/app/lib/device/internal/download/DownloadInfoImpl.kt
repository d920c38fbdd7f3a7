package com.lornenex.app.lib.device.internal.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.module.DeviceFileInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Fetches the download queue (the dashcam files DeviceFileBridge queued) with okdownload into the
 * app's album folders.
 */
class DownloadInfoImpl(builder: AbNetDelegate.Builder) : DownloadInfo {

    private val context = builder.mContext.applicationContext

    /** Starts the queue's downloads into the app's folders; emits how many there are. */
    override fun onStartDownload(listener: DownloadListener): Observable<Int> = Observable.fromCallable {
        ensureOkDownload()
        val files = DeviceFileBridge.queued(context)
        val started = files.map { info ->
            val target = DeviceFileBridge.localCopy(context, info)
            target.parentFile?.mkdirs()
            // The listener is called on the download thread (it hands its events to the main looper
            // itself); posted to the UI thread, its byte count would start from the offset reached by then.
            // Every progress step is reported (okdownload's default holds them back 3 s by the uptime clock), so
            // the download dialog's bar and text follow the download from its first bytes.
            DownloadTask.Builder(info.absolutePath, target.parentFile!!).setFilename(target.name)
                .setPassIfAlreadyCompleted(false).setAutoCallbackToUIThread(false).setMinIntervalMillisCallbackProcess(0)
                .build().also { it.tag = info }
        }
        synchronized(tasks) { tasks.clear(); tasks.addAll(started) }
        if (started.isNotEmpty()) DownloadTask.enqueue(started.toTypedArray(), listener)
        started.size
    }

    /** One download ended: the file has its copy; emits how many are still to come. */
    override fun getDownloadTaskSize(task: DownloadTask): Observable<Int> = Observable.fromCallable {
        val info = task.tag as DeviceFileInfo
        task.file?.let { DeviceFileBridge.downloaded(info, it) }
        DeviceFileBridge.dequeue(context, info)
    }

    override fun onStopDownload(): Observable<Boolean> = Observable.fromCallable {
        val running = synchronized(tasks) { tasks.toTypedArray().also { tasks.clear() } }
        if (running.isNotEmpty()) DownloadTask.cancel(running)
        DeviceFileBridge.dequeue(context, null)
        true
    }

    private fun ensureOkDownload() {
        try {
            OkDownload.with()
        } catch (e: IllegalStateException) {
            OkDownload.setSingletonInstance(OkDownload.Builder(context).build())
        }
    }

    private companion object {
        val tasks = mutableListOf<DownloadTask>()
    }
}
