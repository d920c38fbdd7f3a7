package unnamed

/** A thumbnail strip to extract: the video, its duration, the frame count and size, and the cache place. */
data class StripRequest(
    val duration: Long,
    val cacheDir: String,
    val path: String,
    val key: String,
    val count: Int,
    val width: Int,
    val height: Int,
)
