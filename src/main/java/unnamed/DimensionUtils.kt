package unnamed

import android.content.Context

/** dp to px conversions against the context's display density. */
object DimensionUtils {
    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun dpToPxInt(context: Context, dp: Float): Int = (dpToPxFloat(context, dp) + 0.5f).toInt()
}
