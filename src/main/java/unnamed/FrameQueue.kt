package unnamed

/** Frames waiting to be drawn. */
fun interface FrameQueue {
    fun post(frame: Any?)
}
