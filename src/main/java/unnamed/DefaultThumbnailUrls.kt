package unnamed

/**
 * How a dashcam file maps to its thumbnail. The command-id family serves a thumbnail for the file
 * URL with the 4001 command; [HisiThumbnailUrls] overrides for the CGI family.
 */
open class DefaultThumbnailUrls protected constructor() {
    open fun toThumbnailUrl(url: String): String =
        if (url.isEmpty()) "" else url + (if (url.contains('?')) "&" else "?") + "custom=1&cmd=4001"

    fun thumbnailName(name: String): String = toThumbnailUrl(name)

    companion object : DefaultThumbnailUrls() {
        @JvmField
        val INSTANCE: DefaultThumbnailUrls = this
    }
}
