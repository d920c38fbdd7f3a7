package unnamed

/** Result of a frame extraction: the file, the strategy that made it, and whether it came from cache. */
data class ExtractResult(
    val success: Boolean = false,
    val path: String = "",
    val strategy: CacheStrategy? = null,
    val cacheHit: Boolean = false,
) {
    val fromCache: Boolean get() = cacheHit
    val cached: Boolean get() = cacheHit
}
