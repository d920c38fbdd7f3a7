package unnamed

/** Something held until it is released. */
fun interface Releasable {
    fun release()
}
