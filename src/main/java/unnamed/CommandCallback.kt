package unnamed

/**
 * A callback to be invoked upon arrival of the server's response.
 */
interface CommandCallback {
    fun deliver(response: Any)

    /**
     * The result may be null, so callers must handle that.
     */
    suspend fun awaitResult(): Any?
}
