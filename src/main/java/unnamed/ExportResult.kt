package unnamed

/** How an export ended, the file written and, when saved to the media store, its uri. */
data class ExportResult(val outcome: ExportOutcome, val outputPath: String, val savedUri: String)
