package unnamed

/** Accepts each produced item. */
fun interface Consumer2 {
    fun accept(item: Any?)
}
