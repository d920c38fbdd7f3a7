package unnamed

/** One frame to extract from a video at timeMs, and where and how large to cache it. */
data class FrameRequest2(
    val filePath: String,
    val timeMs: Long,
    val durationMs: Long,
    val cacheDir: String,
    val cacheKey: String,
    val mode: ExtractMode,
    val resizeMode: ResizeMode,
    val extension: String,
    val targetWidth: Int?,
    val targetHeight: Int?,
    val forUI: Long,
    @JvmField val maxWidth: Int? = null,
    @JvmField val maxHeight: Int? = null,
) {
    val width: Int? get() = targetWidth
    val height: Int? get() = targetHeight
}
