package cache

import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ICacheManager

/** The player's video cache (GSY's CacheFactory) under the name the trim screen calls. */
object VideoCacheFactory {
    fun getCacheManager(): ICacheManager = CacheFactory.getCacheManager()
}
