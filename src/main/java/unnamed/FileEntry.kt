package unnamed

/**
 * One file of the dashcam's list: name, device path, size, capture time, time code and
 * attributes as given, its URL and the URL it downloads from. folderPath is the device folder when
 * the list gives one.
 */
data class FileEntry(
    val name: String,
    val path: String,
    val sizeBytes: Long?,
    val capturedAtMillis: Long?,
    val timeCode: Long?,
    val attr: Int?,
    val url: String,
    val httpUrl: String,
    val folderPath: String = "",
)
