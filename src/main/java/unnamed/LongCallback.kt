package unnamed

/** Receives one value from a timeline: a position in ms, or the kept segments. */
fun interface LongCallback {
    fun accept(value: Any?)
}
