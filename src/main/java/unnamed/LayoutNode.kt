package unnamed

/** A node of a measured layout tree, as alignment lookups walk it. */
abstract class LayoutNode {
    @JvmField var shallowPlacing = false
    @JvmField var placingForAlignment = false

    abstract fun parent(): LayoutNode?

    abstract fun measureResult(): Measured

    abstract fun alignmentPosition(line: AlignmentLineKey): Int

    abstract fun placeChildren()

    /** x in the high 32 bits, y in the low ones. */
    abstract fun position(): Long

    interface Measured {
        fun alignmentLines(): Map<AlignmentLineKey, Int>
    }
}
