package unnamed

/**
 * How the single-file download dialog ended.
 */
enum class DownloadOutcome {
    COMPLETED,
    CANCELLED
}
