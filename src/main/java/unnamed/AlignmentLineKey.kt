package unnamed

/** Key of a horizontal alignment line in a measure result. */
open class AlignmentLineKey(@JvmField val name: String) : AlignmentLine
