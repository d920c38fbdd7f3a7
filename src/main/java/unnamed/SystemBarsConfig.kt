package unnamed

import android.graphics.Color

/**
 * How the system bars look: status and navigation bar colours, and whether their icons are dark
 * (for light bars).
 */
data class SystemBarsConfig(
    @JvmField val statusBarColor: Int,
    @JvmField val navigationBarColor: Int,
    @JvmField val lightStatusBar: Boolean,
    @JvmField val lightNavigationBar: Boolean,
) {
    companion object {
        /** Transparent bars with dark icons. */
        @JvmField
        val DEFAULT = SystemBarsConfig(Color.TRANSPARENT, Color.TRANSPARENT, true, true)

        /** Transparent bars; light icons unless lightIcons is false. */
        @JvmStatic
        fun of(lightBars: Boolean): SystemBarsConfig =
            SystemBarsConfig(Color.TRANSPARENT, Color.TRANSPARENT, lightBars, lightBars)
    }
}
