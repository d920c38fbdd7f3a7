package unnamed

/** Receives connectivity changes for the monitor that owns it. */
class OxHolder(@JvmField val owner: LivePreviewController) {
    @Volatile @JvmField var lastConnected: Boolean = false

    fun onConnectivityChanged(connected: Boolean) {
        lastConnected = connected
    }
}
