package util

import com.lornenex.app.lib.media.utils.TimeFormatter

/** Time labels of the trim screen. */
object TimeUtils {
    /** Seconds as the trimmer's time text (TimeFormatter). */
    fun getDndiStr(seconds: Long): String = TimeFormatter.formatTime(seconds)
}
