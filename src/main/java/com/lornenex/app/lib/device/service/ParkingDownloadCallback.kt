package com.lornenex.app.lib.device.service

import android.os.Message

import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.module.DeviceFileInfo

class ParkingDownloadCallback(private val service: DeviceMessageService):
    IDownloadCallback.Stub() {
    /**
     * 当此批次文件下载完成后调用
     * @param fileInfo 下载完成的文件信息
     */
    override fun onDownloadComplete(fileInfo: DeviceFileInfo) {
        // Calls from the download service arrive on a binder thread, so the unbind is posted to
        // the main-looper handler.
        val msg = Message()
        // 停车录像文件下载完成的消息
        msg.what = 3
        service.getMainHandler().sendMessage(msg)
    }

    /**
     * 文件下载出现错误后调用
     * @param errorMessage  错误内容
     * @param deviceFileInfo 正在下载的文件
     */
    override fun onDownloadError(errorMessage: String?, deviceFileInfo: DeviceFileInfo) {
    }

    /**
     * 文件下载进度回调
     * @param fileInfo 正在下载的文件信息
     */
    override fun onDownloadProgress(fileInfo: DeviceFileInfo) {
    }

    /**
     * 文件下载数返回
     * @param count 已下载文件个数
     */
    override fun onDownloadedCount(count: Int, all: Int) {
    }
}
