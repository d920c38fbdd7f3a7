package unnamed

import android.app.Activity
import android.content.Context
import me.jessyan.autosize.DefaultAutoAdaptStrategy

/**
 * Screen size checks: a screen whose smallest width is 600 dp or more counts as large.
 */
object DeviceUtils {
    private const val LARGE_SCREEN_MIN_DP = 600

    @JvmField
    val defaultStrategy = DefaultAutoAdaptStrategy()

    @Volatile
    private var lastSmallestWidthDp = 0

    /** Re-reads the smallest width after a configuration change. */
    @JvmStatic
    fun refreshScreenInfo(context: Context) {
        lastSmallestWidthDp = context.resources.configuration.smallestScreenWidthDp
    }

    @JvmStatic
    fun smallestWidthDp(context: Context): Int {
        refreshScreenInfo(context)
        return lastSmallestWidthDp
    }

    @JvmStatic
    fun getSmallestWidthDp(context: Context): Int = smallestWidthDp(context)

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = smallestWidthDp(context) >= LARGE_SCREEN_MIN_DP

    @JvmStatic
    fun isLargeScreen(activity: Activity): Boolean = isLargeScreen(activity as Context)
}
