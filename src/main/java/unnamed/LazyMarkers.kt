package unnamed

/** Marks a lazy value that has not been computed yet. */
object LazyMarkers {
    @JvmField
    val UNINITIALIZED = Any()
}
