package unnamed

/** What an export produces: a still frame, the whole clip re-encoded, a trimmed range, or the kept segments merged. */
enum class ExportMode { PNG_FRAME, FULL_TRANSCODE, TRIM, SEGMENT_MERGE }
