package unnamed

/** An update run in the background. */
fun interface UpdateTask {
    suspend fun perform()
}
