package com.lornenex.app.lib.novatek.control.impl.file.download

import android.os.Handler
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DownloadState
import com.lornenex.app.lib.device.module.FileState
import com.lornenex.app.lib.device.module.LocalFileInfo
import io.reactivex.rxjava3.core.Observable
import java.util.IdentityHashMap

/**
 * The WiFi download queue of the older Novatek services, on the current device layer's download
 * queue (DeviceFileBridge: okdownload over HTTP from the dashcam's file URL into the app's album
 * folders). Files wait in [queue] (FileInfoImpl adds them). The service's handler gets
 * [MSG_DOWNLOAD_PROGRESS], [MSG_DOWNLOAD_COMPLETE] (arg1: files still to come) and
 * [MSG_DOWNLOAD_ERROR], each with the LocalFileInfo as obj.
 */
class DownloadManagerImpl(private val handler: Handler, builder: AbNetDelegate.Builder) : DownloadManagerApi {

    private val bridge = DeviceFileBridge(builder)

    /** Each running task's tag, back to its queued row. */
    private val running = IdentityHashMap<DeviceFileInfo, LocalFileInfo>()

    override fun j(state: DownloadState) {
        when (state) {
            DownloadState.START, DownloadState.RESUME -> b()
            DownloadState.PAUSE -> stop()
            DownloadState.STOP, DownloadState.REMOVE -> {
                stop()
                synchronized(queue) {
                    queue.forEach { if (it.fileState != FileState.END) it.fileState = if (state == DownloadState.STOP) FileState.NONE else FileState.REMOVE }
                    queue.clear()
                }
            }
            DownloadState.PREPARE -> synchronized(queue) { queue.forEach { if (it.fileState == FileState.NONE) it.fileState = FileState.PREPARE } }
        }
    }

    override fun getDownloadList(): MutableList<LocalFileInfo> = queue

    /** Starts every queued file not yet downloaded; [DownloadManagerApi.isDownloading] stays true until the last ends or one fails. */
    override fun b() {
        val files = synchronized(queue) { queue.filter { it.fileState != FileState.END && it.fileState != FileState.REMOVE } }
        if (files.isEmpty() || DownloadManagerApi.isDownloading) return
        DownloadManagerApi.isDownloading = true
        synchronized(running) {
            running.clear()
            files.forEach { info ->
                val task = toDeviceFile(info)
                running[task] = info
                info.fileState = FileState.STARTING
                bridge.addFileToTask(task).blockingFirst()
            }
        }
        bridge.onStartDownload(listener).subscribe({ if (it == 0) DownloadManagerApi.isDownloading = false }, { e ->
            DownloadManagerApi.isDownloading = false
            files.forEach { fail(it, e) }
        })
    }

    /** Drops the finished and removed rows; emits whether files wait. */
    override fun c(): Observable<Boolean> = Observable.fromCallable {
        synchronized(queue) {
            queue.removeAll { it.fileState == FileState.END || it.fileState == FileState.REMOVE }
            queue.isNotEmpty()
        }
    }

    /** After rows were marked removed (FileInfoImpl's removeList): a running download stops; emits whether files still wait. */
    override fun a(): Observable<Boolean> = Observable.fromCallable {
        val removed = synchronized(queue) { queue.removeAll { it.fileState == FileState.REMOVE } }
        if (removed && DownloadManagerApi.isDownloading) stop()
        synchronized(queue) { queue.isNotEmpty() }
    }

    private fun stop() {
        bridge.onStopDownload().blockingFirst()
        synchronized(running) {
            running.values.forEach { if (it.fileState == FileState.STARTING) it.fileState = FileState.PREPARE }
            running.clear()
        }
        DownloadManagerApi.isDownloading = false
    }

    private fun fail(info: LocalFileInfo, e: Throwable) {
        info.fileState = FileState.ERROR
        handler.obtainMessage(MSG_DOWNLOAD_ERROR, 0, 0, info).also { it.data.putString("error", e.message) }.sendToTarget()
    }

    private fun rowOf(task: DownloadTask): LocalFileInfo? = synchronized(running) { running[task.tag as? DeviceFileInfo] }

    private val listener = object : DownloadListener3() {
        override fun progress(task: DownloadTask, currentOffset: Long, totalOffset: Long) {
            val info = rowOf(task) ?: return
            info.downloadPercent = if (totalOffset > 0) (currentOffset * 100 / totalOffset).toInt() else 0
            info.downloadOffset = currentOffset.toString()
            handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, info).sendToTarget()
        }

        override fun completed(task: DownloadTask) {
            val info = rowOf(task) ?: return
            val left = bridge.getDownloadTaskSize(task).blockingFirst()
            info.downloadPercent = 100
            info.localPath = task.file?.path ?: info.localPath
            info.fileState = FileState.END
            synchronized(queue) { queue.removeAll { it === info } }
            if (left == 0) DownloadManagerApi.isDownloading = false
            handler.obtainMessage(MSG_DOWNLOAD_COMPLETE, left, 0, info).sendToTarget()
        }

        /** One failed file ends the whole run, as on the current device layer. */
        override fun error(task: DownloadTask, e: Exception) {
            val info = rowOf(task) ?: return
            stop()
            fail(info, e)
        }

        override fun started(task: DownloadTask) {}
        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}
        override fun canceled(task: DownloadTask) {}
        override fun warn(task: DownloadTask) {}
        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
    }

    companion object {
        const val MSG_DOWNLOAD_PROGRESS = 1
        const val MSG_DOWNLOAD_COMPLETE = 2
        const val MSG_DOWNLOAD_ERROR = 3

        /** The files waiting for download, shared by the file lists (FileInfoImpl) and the download service. */
        @JvmStatic
        val queue: MutableList<LocalFileInfo> = mutableListOf()

        /** The row as the current device layer's file: the dashcam's URL is its remotePath. */
        fun toDeviceFile(info: LocalFileInfo): DeviceFileInfo = DeviceFileInfo().apply {
            name = info.fileName
            viewType = 2
            mediaType = if (info.fileName?.let { it.endsWith(".jpg", true) || it.endsWith(".png", true) } == true) DeviceFileBridge.PHOTO else DeviceFileBridge.VIDEO
            dataSource = info.dataSource
            absolutePath = info.remotePath
            localPath = info.localPath?.ifEmpty { null }
            length = info.fileSize
            isLocked = info.status
        }
    }
}
