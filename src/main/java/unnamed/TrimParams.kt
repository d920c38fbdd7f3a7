package unnamed

/** The clip length of an export and whether its source is downloaded first. */
data class TrimParams(val clipDurationMs: Long, val prefetch: Boolean)
