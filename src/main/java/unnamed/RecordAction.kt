package unnamed

/** Start or stop recording on the dashcam. */
enum class RecordAction { START, STOP }
