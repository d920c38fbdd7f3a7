package util

/** Sizes and speeds as the download dialog shows them (written from FileDownloadDialogFrag). */
object StorageUtilis {
    /** [bytesPerSecond] as "0 B/s", "12.3 KB/s", "1.5 MB/s". */
    @JvmStatic
    fun getFormatedSpeed(bytesPerSecond: Long): String = "${Formatter.formatSize(bytesPerSecond, false)}/s"
}
