package unnamed

/** A command-id family reply (Function document) as the handshake reads it: status, model, id, version. */
data class HardwareInfo(
    val status: String?,
    val model: String?,
    val deviceId: String?,
    val version: String?,
)
