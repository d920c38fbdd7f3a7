package unnamed

/** The ints from start (inclusive) to endExclusive going by step. */
fun IntSpan(start: Int, endExclusive: Int, step: Int): IntProgression =
    IntProgression.fromClosedRange(start, endExclusive - 1, step)
