package unnamed

/** A settings switch and whether it is on. */
data class SwitchState(val key: String, val selected: Boolean)
