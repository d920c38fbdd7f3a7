package unnamed

/** What an export produces: a still frame, the whole clip re-encoded, or a trimmed range. */
enum class ExportMode { PNG_FRAME, FULL_TRANSCODE, TRIM }
