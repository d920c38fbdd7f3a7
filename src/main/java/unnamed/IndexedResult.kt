package unnamed

/** One extracted frame: its time and the cached file path, empty when extraction failed. */
data class IndexedResult(val time: Long, val path: String)
