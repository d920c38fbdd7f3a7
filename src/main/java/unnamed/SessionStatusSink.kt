package unnamed

/** Session-level listener: a lost or failed session marks the connection info as not connected. */
object SessionStatusSink : StatusListener {
    override fun onConnectionStateChanged(state: ConnectionState) {
        if (state == ConnectionState.LOST || state == ConnectionState.ERROR) {
            DebugEventLog.add("device session $state")
            val manager = ConnectManagerImpl.getInstance()
            manager.updateConnectInfo(manager.getConnectInfo().copy(connectStatus = 2))
        }
    }
}
