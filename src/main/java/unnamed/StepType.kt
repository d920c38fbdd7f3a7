package unnamed

/** One step of runStepSequence: skipped, or a primary or secondary load. */
enum class StepType {
    SKIP,
    PRIMARY,
    SECONDARY,
}
