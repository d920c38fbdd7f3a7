/*
 * Sends one heartbeat through a single shared instance, choosing the hisi settings call or command
 * 3016 by platform.
 */
package unnamed

/** Heartbeat of the connected family: client.cgi for hisi, command 3016 for novatek. */
class ChannelMachine private constructor() {
    suspend fun sendHeartbeat() {
        if (DevicePlatformFactory.platform == "hisi") {
            HisiDeviceControl.ioOptions.settings.sendHeartbeat()
        } else {
            val status = ConnectManagerImpl.getInstance().requestStringDefault("3016", 3000L, 3000L).status
            // Null or non-numeric status passes as success; only a parsed negative, e.g. "-1",
            // throws.
            if (status != null && (status.toIntOrNull() ?: 0) < 0) {
                throw IllegalStateException("heartbeat status=$status")
            }
        }
    }

    companion object {
        private val instance = ChannelMachine()

        @JvmStatic
        fun getInstance(): ChannelMachine = instance
    }
}
