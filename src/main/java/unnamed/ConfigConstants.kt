package unnamed

import com.blankj.utilcode.util.SPUtils
import com.tencent.mmkv.MMKV

/**
 * The app's key-value stores: shared preferences (the default one or a named one) and MMKV ones.
 */
object ConfigConstants {
    @JvmStatic
    fun get(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun preferences(): SPUtils = get()

    /** A named MMKV store: the one the preview's choices are written to and CoreHelper reads. */
    @JvmStatic
    fun getPrefs(name: String): MMKV = store(name)

    /** The default store, under the name ProtocolPreferences calls. */
    @JvmStatic
    fun getPrefs(): SPUtils = get()

    @JvmStatic
    fun getPreferences(name: String): SPUtils = SPUtils.getInstance(name)

    @JvmStatic
    fun store(id: String): MMKV = MMKV.mmkvWithID(id)

    /**
     * How PageLoader loads the clip timeline's thumbnail strip. No caller sets these; SERIAL with
     * reuseSession is the one path that reaches VideoFrameExtractEngine.withSession (one shared
     * session for the strip instead of one per frame).
     */
    @JvmStatic
    var mode: ExecutionMode = ExecutionMode.SERIAL

    @JvmStatic
    var reuseSession: Boolean = true
}
