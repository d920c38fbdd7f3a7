package unnamed

/** A type as the equivalence check sees it: its descriptor decides how it is compared. */
interface TypeHandle {
    fun descriptor(): Any?
}
