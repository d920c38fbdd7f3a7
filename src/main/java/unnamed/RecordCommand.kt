package unnamed

/** Recording commands sent to the dashcam. */
enum class RecordCommand {
    START,
    STOP,
}
