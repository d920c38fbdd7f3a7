package unnamed

import java.util.Locale

/** Text of the bytes received so far, e.g. "12.3 MB"; lastValue is the last count formatted. */
class ProgressTextFormatter(private val kind: Int) {
    var lastValue: Long = -1L

    fun format(bytes: Long): String {
        lastValue = bytes
        val mb = bytes / (1024.0 * 1024.0)
        return if (mb >= 1.0) String.format(Locale.US, "%.1f MB", mb) else String.format(Locale.US, "%d KB", bytes / 1024)
    }
}
