package unnamed

/** Recording switch of the dashcam: STOP is 0, START is 1. */
enum class RecordState(val value: Int) {
    STOP(0),
    START(1),
}
