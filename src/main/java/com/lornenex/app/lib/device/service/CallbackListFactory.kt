/*
 * Builds a new RemoteCallbackList of download callbacks on each call, for use as a lazy
 * initializer.
 */
package com.lornenex.app.lib.device.service

import android.os.RemoteCallbackList

import com.lornenex.app.lib.device.aidl.IDownloadCallback

object CallbackListFactory : () -> RemoteCallbackList<IDownloadCallback> {
    override fun invoke(): RemoteCallbackList<IDownloadCallback> {
        return RemoteCallbackList()
    }

}
