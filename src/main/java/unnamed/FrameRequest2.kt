package unnamed

/**
 * One frame to extract from the video at path, at timeMs of durationMs: where to cache it (dir,
 * key, extension, optional dest copy), which preset and size mode, the target size, the spacing of
 * neighbouring frames (intervalMs) and whether to mirror it.
 */
data class FrameRequest2(
    val path: String,
    val timeMs: Long,
    val durationMs: Long,
    val dir: String,
    val key: String,
    val preset: ExtractMode,
    val sizeMode: ResizeMode,
    val extension: String,
    val width: Int?,
    val height: Int?,
    val intervalMs: Long? = null,
    val mirror: Boolean = false,
    val dest: String? = null,
    @JvmField val maxWidth: Int? = null,
    @JvmField val maxHeight: Int? = null,
)
