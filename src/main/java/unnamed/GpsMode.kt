package unnamed

/** What the GPS map does after a channel switch: reset, keep its state, or hide. */
enum class GpsMode { DEFAULT, KEEP_CURRENT, HIDE }
