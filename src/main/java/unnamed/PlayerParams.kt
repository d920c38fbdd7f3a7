package unnamed

/**
 * What a player page opens: the file's id and name, the URL to play, whether it is on the
 * dashcam, whether it is a video, its local copy, whether the file manager's preview opened it,
 * whether the page shows this one file only (no playlist), and where its GPS track is.
 */
data class PlayerParams(
    @JvmField val fileId: String,
    @JvmField val fileName: String,
    @JvmField val playUrl: String,
    @JvmField val isRemote: Boolean,
    @JvmField val isVideo: Boolean,
    @JvmField val localMediaPath: String,
    @JvmField val fromPreviewFileManager: Boolean,
    @JvmField val singleFileMode: Boolean,
    /** A local GPS track file for the map; empty means the media path itself. */
    @JvmField val gpsPath: String = "",
    /** A phone folder the page was opened for: its file is deleted on the phone (no launch of this app names one). */
    @JvmField val folder: String = "",
) {
    /** The names the player helpers read the same values under. */
    @JvmField val id: String = fileId
    @JvmField val remoteId: String = fileId
    @JvmField val title: String = fileName
    @JvmField val remote: Boolean = isRemote
    @JvmField val filePath: String = localMediaPath
    @JvmField val localPath: String = localMediaPath
    @JvmField val url: String = playUrl
    @JvmField val path: String = playUrl
    @JvmField val fromPreview: Boolean = fromPreviewFileManager
    /** The device-file row id (remote_camera_file.recordId) of this file. */
    @JvmField val recordId: String? = fileId
    /** A page opened for one file only: no playlist. */
    @JvmField val singleItem: Boolean = singleFileMode
    /** Player pages play recorded files (on demand), never the live stream. */
    @JvmField val isLive: Boolean = false
    @JvmField val isVod: Boolean = isVideo
    /** The device-file kind the cluster window queries: videos (isVideo = 1). */
    @JvmField val isScenario: Boolean = isVideo

    /** Dashcam videos carry their GPS track; photos have none. */
    @JvmField val hasGps: Boolean = isVideo
}
