package unnamed

/** The Kotlin standard library's Pair, under the name its Kotlin callers use. */
typealias HeaderPair<A, B> = kotlin.Pair<A, B>
