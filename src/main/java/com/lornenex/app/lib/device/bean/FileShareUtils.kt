package com.lornenex.app.lib.device.bean

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Shares the phone's copy of a file of the file-manager screens through the system's share sheet,
 * titled [titleRes] (as util.ShareHelper does for the album): a file path goes through its
 * media-store address, which other apps may read.
 */
object FileShareUtils {
    @JvmStatic
    fun shareFile(fileInfo: FileInfo, activity: Activity, titleRes: Int) {
        val path = fileInfo.localPath
        if (path.isNullOrEmpty()) return
        val type = if (fileInfo.mediaType == 1) "video/*" else "image/*"
        if (path.startsWith("content://")) {
            send(activity, Uri.parse(path), type, titleRes)
        } else {
            MediaScannerConnection.scanFile(activity, arrayOf(path), arrayOf(type)) { _, uri ->
                if (uri != null) activity.runOnUiThread { send(activity, uri, type, titleRes) }
            }
        }
    }

    /** VideoViewAct's name for the same. */
    @JvmStatic
    fun share(fileInfo: FileInfo, activity: Activity, titleRes: Int) = shareFile(fileInfo, activity, titleRes)

    private fun send(activity: Activity, uri: Uri, type: String, titleRes: Int) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(titleRes)))
    }
}
