package unnamed

/** Called with each finished frame, its index and the paths collected so far. */
typealias ItemCallback = suspend (Any?, Int, List<Any?>) -> Unit
