package unnamed

/** Kotlin's IntProgression. */
typealias IntStepRange = IntProgression
