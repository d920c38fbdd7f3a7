package unnamed

/** A type with its variance (0 in, 1 invariant, 2 out). */
data class TypeArgument(val variance: Int, val type: Any)
