package unnamed

/** Throws for a value no branch expects. */
object ExportLog {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException("Unexpected value")

    @JvmStatic
    fun unexpectedValue(): Nothing = throw IllegalStateException("Unexpected value")
}
