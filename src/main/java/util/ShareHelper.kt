package util

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.lornenex.app.lib.device.module.DeviceFileInfo

/** Shares the phone's copy of a dashcam file through the system's share sheet. */
object ShareHelper {
    fun share(fileInfo: DeviceFileInfo?, activity: Activity) {
        val path = fileInfo?.localPath
        if (path.isNullOrEmpty()) return
        val type = if (fileInfo.mediaType == 3) "image/*" else "video/*"
        if (path.startsWith("content://")) {
            send(activity, Uri.parse(path), type)
        } else {
            // A file path is shared through its media-store address, which other apps may read.
            MediaScannerConnection.scanFile(activity, arrayOf(path), arrayOf(type)) { _, uri ->
                if (uri != null) activity.runOnUiThread { send(activity, uri, type) }
            }
        }
    }

    private fun send(activity: Activity, uri: Uri, type: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
