package keepalive

/** Whether the dashcam answered the last keep-alive command. */
class KeepAliveState {
    companion object {
        @Volatile
        var ready: Boolean = false

        fun isReady(): Boolean = ready
    }
}
