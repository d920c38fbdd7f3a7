package unnamed

/** Loads one result in the background. */
fun interface ResultLoader {
    suspend fun load(): Any?
}
