package unnamed

/** A shared source of changed-object sets: emits into a producer, or gives its current set. */
interface SharedSetSource {
    suspend fun collectInto(scope: EmitterScope): Any?

    fun snapshot(): Any?
}
