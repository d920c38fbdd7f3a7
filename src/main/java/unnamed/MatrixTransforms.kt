package unnamed

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils

/**
 * App-wide text: the distribution channel and string resources of the running app.
 */
object MatrixTransforms {
    @JvmStatic
    @Volatile
    var channel: String? = null

    /** Logs the app version together with the current channel. */
    @JvmStatic
    fun refresh() {
        Logger2.log(4, "AppInfo", "app=" + AppUtils.getAppPackageName() + " version=" + AppUtils.getAppVersionName() + " channel=" + channel)
    }

    @JvmStatic
    fun getString(resId: Int): String = StringUtils.getString(resId)

    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = StringUtils.getString(resId, *args)
}
