package unnamed

/** One step of a frame strategy chain. */
data class FrameOptions(
    val strategy: CacheStrategy,
    val size: SizeMode,
    val width: Int? = null,
    val height: Int? = null,
    val accurateSeek: Boolean = false,
)
