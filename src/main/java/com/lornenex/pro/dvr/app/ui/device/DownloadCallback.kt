/*
 * Receives download service events over AIDL, which arrive on a binder thread, and repackages each
 * as a Message for the fragment's handler so the presenter is updated on the main thread. Progress
 * is sent as what 1, errors as 2 and completion as 3.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Message
import com.lornenex.app.lib.device.aidl.IDownloadCallback
import com.lornenex.app.lib.device.module.DeviceFileInfo

internal class DownloadCallback(private val frag: OTAUpdateFrag) : IDownloadCallback.Stub() {

    override fun onDownloadProgress(info: DeviceFileInfo) {
        val msg = Message()
        msg.obj = info
        msg.what = 1
        frag.handler.sendMessage(msg)
    }

    override fun onDownloadComplete(info: DeviceFileInfo) {
        // Completion and error events with a null name are dropped, while progress events are
        // forwarded unchecked; the error text is never passed on.
        if (info.name == null) {
            return
        }

        val msg = Message()
        msg.obj = info
        msg.what = 3
        frag.handler.sendMessage(msg)
    }

    override fun onDownloadError(error: String?, info: DeviceFileInfo) {
        if (info.name == null) {
            return
        }

        val msg = Message()
        msg.obj = info
        msg.what = 2
        frag.handler.sendMessage(msg)
    }

    override fun onDownloadedCount(i1: Int, i2: Int) {

    }
}
