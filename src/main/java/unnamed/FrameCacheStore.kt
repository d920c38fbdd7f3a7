package unnamed

import java.io.File

/** Frame cache of one strategy: <dir>/<strategy dir>/<video key>/. */
class FrameCacheStore(@JvmField val strategy: CacheStrategy) {
    fun dirFor(dir: String, key: String): File = File(File(dir, CacheUtils.cacheDirName(strategy)), key)
}
