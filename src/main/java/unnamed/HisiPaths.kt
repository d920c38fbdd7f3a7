package unnamed

/**
 * URLs of the CGI family (Hisi): a device path is served at http://host/<path>; its thumbnail is
 * the same URL with "mp4" replaced by "THM".
 */
object HisiPaths {
    @JvmField
    val MAPPER = Mapper()

    class Mapper : DeviceFileUrlMapper {
        override fun toRemoteUrl(path: String): String = DeviceFolderTree.resolveHttpPath(path)

        override fun toThumbUrl(url: String): String {
            val u = url.trim()
            return if (u.isEmpty()) "" else u.replace("mp4", "THM", ignoreCase = true)
        }
    }
}

/** Maps a dashcam file path to its download address, and a download address to its thumbnail. */
interface DeviceFileUrlMapper {
    fun toRemoteUrl(path: String): String

    fun toThumbUrl(url: String): String
}
