package unnamed

/** What an upload run gave back. */
data class UploadOutcome(val value: Any?)
