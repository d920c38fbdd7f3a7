package unnamed

/** CGI family: the thumbnail sits beside the video, "mp4" replaced by "THM" (any case). */
object HisiThumbnailUrls : DefaultThumbnailUrls() {
    override fun toThumbnailUrl(url: String): String = url.replace("mp4", "THM", ignoreCase = true)
}
