package unnamed

/** A map presenter fed with frames and focus events. */
interface Clock2 {
    var frameSet: Any?

    val frameQueue: Any?

    fun onFocusEvent(event: ViewFocusEvent)
}
