/*
 * Forwards the end of a device download to the preview fragment's handler as message code 3.
 * Count, error and progress reports are received but ignored.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Message

import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.module.DeviceFileInfo

/**
 * Extending the AIDL Stub makes this object a Binder that the device side can call into.
 */
class DownloadCallback(private val frag: LivePreviewFrag) : IDownloadCallback.Stub() {
    override fun onDownloadComplete(fileInfo: DeviceFileInfo) {
        // Tell the fragment's handler that the download has finished
        frag.getHandler().sendMessage(Message().apply { what = 3 })
    }

    override fun onDownloadedCount(downloaded: Int, total: Int) {
    }

    override fun onDownloadError(errorMessage: String?, deviceFileInfo: DeviceFileInfo) {
    }

    override fun onDownloadProgress(fileInfo: DeviceFileInfo) {
    }
}
