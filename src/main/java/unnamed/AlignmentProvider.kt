package unnamed

/** Gives the position of an alignment line, NaN when absent. */
fun interface AlignmentProvider {
    fun positionOf(line: AlignmentLine): Float
}
