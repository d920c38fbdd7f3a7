package unnamed

/** Where to go back to when a channel switch fails: the index, position and whether to stay paused. */
data class RollbackState(val index: Int, val positionMs: Long, val pauseAfter: Boolean)
