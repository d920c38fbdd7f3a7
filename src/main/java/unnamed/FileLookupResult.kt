package unnamed

/** A media file found under the download folder. */
data class FileLookupResult(val path: String, val name: String, val isVideo: Boolean, val size: Long, val lastModified: Long)
