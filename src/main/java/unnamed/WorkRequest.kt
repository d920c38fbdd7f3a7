package unnamed

/** A unit of background work: its key and an extra argument. */
data class WorkRequest(val key: Any?, val extra: Any?)
