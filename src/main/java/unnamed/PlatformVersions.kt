package unnamed

import android.os.Build

object PlatformVersions {
    /** Android 8.0 (API 26) or later. */
    @JvmStatic
    fun isRecentPlatform(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
