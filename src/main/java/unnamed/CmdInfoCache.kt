package unnamed

/** Commands the connected dashcam supports (reply of 3002), bound to its SSID. */
class CmdInfoCache {
    val lock = Any()

    @Volatile
    var ssid: String = ""

    @Volatile
    var cmds: Set<String> = emptySet()

    companion object {
        @Volatile
        var instance: CmdInfoCache? = null
    }
}
