package unnamed

/** Something that can be cancelled. */
fun interface Cancellable {
    fun cancel()
}
