package unnamed

/** Kotlin's duration units. */
typealias TimeUnit2 = kotlin.time.DurationUnit
