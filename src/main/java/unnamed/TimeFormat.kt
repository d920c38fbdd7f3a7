package unnamed

import java.util.Locale

/** Clip time labels. */
object TimeFormat {
    /** Seconds with one decimal, e.g. 12.5 -> "12.5s". */
    @JvmStatic
    fun formatSeconds(seconds: Float): String = String.format(Locale.US, "%.1fs", seconds)

    /** ms as HH:MM:SS.mmm, the form FFmpeg takes for -ss and -to. */
    @JvmStatic
    fun format(ms: Long): String {
        val t = ms.coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", t / 3_600_000L, t / 60_000L % 60, t / 1000L % 60, t % 1000L)
    }

    /** ms as MM:SS for the clip range label, e.g. 75500 -> "01:15". */
    @JvmStatic
    fun formatMs(ms: Long): String {
        val t = ms.coerceAtLeast(0L) / 1000L
        return String.format(Locale.US, "%02d:%02d", t / 60L, t % 60L)
    }
}
