package unnamed

/**
 * A dashcam command reply: its value, status and result codes, and the command, text and model
 * when the reply carries them. Status or result "0" is success.
 */
data class CommandResponse(
    @JvmField val value: String? = null,
    @JvmField val status: String? = null,
    @JvmField val result: String? = null,
    @JvmField val command: String? = null,
    @JvmField val text: String? = null,
    @JvmField val model: String? = null,
) {
    fun isOk(): Boolean = status == "0" || result == "0"
}
