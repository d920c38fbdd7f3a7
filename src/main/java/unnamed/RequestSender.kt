package unnamed

/** Sends a named request with its payload. */
fun interface RequestSender {
    suspend fun send(name: String, payload: Transform)
}
