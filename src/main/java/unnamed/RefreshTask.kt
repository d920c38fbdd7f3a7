package unnamed

/** A refresh run in the background. */
fun interface RefreshTask {
    suspend fun execute()
}
