package unnamed

/** What the next channel switch does with the GPS area: normal reveal, keep what is shown, or hide. */
enum class GpsStateMode { DEFAULT, KEEP_CURRENT, HIDE }
