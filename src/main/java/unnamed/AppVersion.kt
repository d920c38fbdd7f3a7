package unnamed

import com.blankj.utilcode.util.AppUtils

/** The app's own version name. */
object AppVersion {
    @JvmStatic
    fun current(): String = AppUtils.getAppVersionName() ?: ""
}
