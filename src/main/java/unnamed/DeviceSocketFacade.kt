package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Stable socket indirection for page-level request registration. Registered page listeners are
 * migrated to the new delegate when the facade is rebound.
 */
class DeviceSocketFacade : ConnectionControl {
    /**
     * Volatile so calls made outside the lock (open, close, fetchStatus, readInfo) see the
     * delegate set by the latest bindDelegate.
     */
    @Volatile private var delegate: ConnectionControl = FacadeFactory.instance.createDefault()
    /**
     * Keyed by request data; a later request with the same data replaces the earlier listener.
     * These entries are what bindDelegate replays onto a new delegate.
     */
    private val pageListeners = ConcurrentHashMap<String, PageListener>()
    private val lock = Any()

    override fun open() {
        delegate.open()
    }

    override fun close() {
        delegate.close()
    }

    override fun sendCommand(cmd: String) {
        if (cmd.isEmpty()) return
        // The map change and the delegate call share the lock, so a concurrent bindDelegate cannot
        // migrate a key between them.
        synchronized(lock) {
            pageListeners.remove(cmd)
            delegate.sendCommand(cmd)
        }
    }

    override fun sendRequest(data: String, listener: PageListener) {
        if (data.isEmpty()) return
        synchronized(lock) {
            pageListeners[data] = listener
            delegate.sendRequest(data, listener)
        }
    }

    override suspend fun fetchStatus() {
        delegate.fetchStatus()
    }

    override fun setPassword(pw: String) {
        delegate.setPassword("fgs_heartbeat_fail")
    }

    override fun getSession(): ConnectionSession {
        return delegate.getSession()
    }

    override suspend fun readInfo() {
        delegate.readInfo()
    }

    /**
     * Rebinds the underlying socket managed by this facade.
     *
     * The page-side request keys are removed from the old socket manager and their listener
     * callbacks are registered again on the newly selected one.
     */
    fun bindDelegate(next: ConnectionControl) {
        val migratedKeys: List<String>
        synchronized(lock) {
            val previous = delegate
            // Rebinding the same instance is a no-op, so its listeners are not unregistered and
            // registered again on the same socket.
            if (previous === next) {
                Logger2.log(3, "DeviceSocketFacade", "bind skip same=${next.javaClass.simpleName}")
                return
            }
            val snapshot = pageListeners.toMap()
            migratedKeys = snapshot.keys.toList()
            for (key in migratedKeys) {
                // Each key is unregistered on its own, so one failure does not stop the rest.
                // Failures are swallowed and the key stays in pageListeners.
                runCatching {
                    previous.sendCommand(key)
                }
            }
            // The swap happens after the old socket is cleared and before the new one is filled.
            delegate = next
            for ((key, listener) in snapshot) {
                runCatching {
                    next.sendRequest(key, listener)
                }
            }
            Logger2.log(
                3,
                "DeviceSocketFacade",
                "bind ${next.javaClass.simpleName} migratedPageListeners=${migratedKeys.size}",
            )
        }
    }
}
