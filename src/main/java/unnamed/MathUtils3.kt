/*
 * Static guards that throw a bare state, argument or null exception, plus a clamp, an upper cap
 * and rounded dp-to-pixel conversion for Java callers.
 */
package unnamed

import android.content.Context
import kotlin.math.roundToInt

/** Precondition checks, clamps and dp conversion. */
object MathUtils3 {
    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun checkCondition(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkNotNull(value: Any?, name: String) {
        // The message carries the given name: name "url" gives "url must not be null".
        if (value == null) throw NullPointerException("$name must not be null")
    }

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = if (max < min) min else value.coerceIn(min, max)

    @JvmStatic
    fun coerceAtMost(value: Int, max: Int): Int = value.coerceAtMost(max)

    /**
     * Pixels are dp times screen density, rounded to nearest: 3 dp at density 2.75 is 8.25, giving
     * 8.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)
}
