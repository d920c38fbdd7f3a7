package util

import java.util.Locale

/** Byte counts as text. */
object Formatter {
    /** si: units of 1000 (kB, MB, GB), else of 1024 (KiB, MiB, GiB). */
    @JvmStatic
    fun formatSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        var value = bytes.toDouble()
        var i = -1
        while (value >= unit && i < 4) {
            value /= unit
            i++
        }
        val prefix = "kMGTP"[i].let { if (si) it.toString() else it.uppercaseChar() + "i" }
        return String.format(Locale.US, "%.1f %sB", value, prefix)
    }
}
