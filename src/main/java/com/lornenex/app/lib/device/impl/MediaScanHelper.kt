package com.lornenex.app.lib.device.impl

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Hears the phone's media store change (a copy added or removed) while registered, on the main
 * thread, and hands the changed address on. Written from its caller, FileListFrag.
 */
class MediaScanHelper(private val onScanned: (Uri?) -> Unit) : ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        onScanned(uri)
    }

    companion object {
        @JvmStatic
        fun register(context: Context, helper: MediaScanHelper) {
            val resolver = context.contentResolver
            resolver.unregisterContentObserver(helper)
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, helper)
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, helper)
        }

        @JvmStatic
        fun unregister(context: Context, helper: MediaScanHelper) {
            context.contentResolver.unregisterContentObserver(helper)
        }
    }
}
