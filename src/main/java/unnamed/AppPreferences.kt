package unnamed

import com.tencent.mmkv.MMKV

/** Named MMKV stores and app-wide tuning values. */
object AppPreferences {
    /** How many frame requests may run at once. */
    @JvmStatic
    var syncConcurrency: Int = 4

    @JvmStatic
    fun of(name: String): MMKV = MMKV.mmkvWithID(name)
}
