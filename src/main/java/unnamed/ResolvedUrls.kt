package unnamed

/** A dashcam file's download URL and thumbnail URL (either may be unknown). */
data class ResolvedUrls(@JvmField val url: String?, @JvmField val thumbUrl: String?) {
    /** The image shown for the file: its thumbnail, else the file itself. */
    @JvmField
    val label: String? = thumbUrl ?: url
}
