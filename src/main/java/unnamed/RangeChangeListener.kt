package unnamed

/** Callbacks of a clip range overlay: handle drags, the range itself, and scrubbing the play line. */
interface RangeChangeListener {
    fun onDragStateChanged(b: Boolean)
    fun onDragFinished()
    fun onRangeChanged(start: Long, end: Long, byUser: Boolean)
    fun onScrub(playMs: Long)
}
