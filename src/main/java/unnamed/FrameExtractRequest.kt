package unnamed

/**
 * One frame to extract: source [path] at [timeMs], cached under [dir]/[key], copied to [dest] when
 * set. width/height are the explicit target size; maxWidth/maxHeight cap a MAX_EDGE frame.
 */
data class FrameExtractRequest(
    val path: String,
    val timeMs: Long,
    val durationMs: Long,
    val dir: String,
    val key: String,
    val preset: ExtractMode,
    val sizeMode: SizeMode,
    val extension: String,
    val dest: String? = null,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val mirror: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val intervalMs: Long? = null,
)

/** The same request in the cache helpers' form (CacheUtils.resolutionLabel): FrameRequest2 is this class. */
fun FrameExtractRequest.toFrameRequest2(): FrameRequest2 = this
