package unnamed

/** Decides whether a capture command runs, and resets its state. */
interface RecordingControl {
    fun shouldExecute(cloudCapture: Int, photo: Boolean): Boolean?

    fun skipRest()

    fun update(state: Any?, extra: Any?)
}
