package unnamed

/** Builds export file names. */
object ExportNameFormatter {
    /** name followed by suffix, e.g. "log.zip" and ".tmp" give "log.zip.tmp". */
    @JvmStatic
    fun join(name: String, suffix: String): String = name + suffix
}
