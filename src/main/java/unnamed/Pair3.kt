package unnamed

/** The Kotlin standard library's Pair, under the name the Kotlin callers use. */
typealias Pair3<A, B> = kotlin.Pair<A, B>
