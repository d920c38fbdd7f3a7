/*
 * A connection contract: open, set a password, close, send commands or requests, and suspend for
 * status or responses.
 */
package unnamed

interface ConnectionControl {
    fun open()
    fun setPassword(password: String)
    fun close()
    val session: ConnectionState?
    fun sendCommand(cmd: String)
    suspend fun fetchStatus(): Any?
    fun sendRequest(command: String, request: ConnectionRequest)
    suspend fun awaitResponse(): Any?
}
