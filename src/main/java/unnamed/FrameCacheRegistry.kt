package unnamed

/** One [FrameCacheStore] per strategy, shared by all extractions. */
object FrameCacheRegistry {
    @JvmField
    val stores: MutableMap<CacheStrategy, FrameCacheStore> = HashMap()
}
