package unnamed

/** Session channel of a connected dashcam (see SocketConnectionManager). */
interface ChannelState {
    fun getSession(): ConnectionState

    /** Resumes the heartbeat of the connection service. */
    fun close()

    /** Pauses the heartbeat of the connection service. */
    fun open()

    fun startHeartbeat() = close()

    fun stopHeartbeat() = open()

    /** Registers the status listener of a page; the same page again replaces it. */
    fun setPassword(page: String, listener: StatusListener)

    /** Removes the status listener of a page. */
    fun readInfo(page: String)

    /** Connects: one heartbeat, then CONNECTED (ERROR on failure). */
    suspend fun sendRequest()

    /** Disconnects. */
    suspend fun fetchStatus()

    fun markLost(reason: String)
}
