package unnamed

/** Folders still to visit in a breadth-first walk. */
typealias PathQueue = kotlin.collections.ArrayDeque<Any>
