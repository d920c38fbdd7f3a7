package unnamed

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Stable socket indirection for page-level request registration. Registered page listeners are
 * migrated to the new delegate when the facade is rebound.
 */
class DeviceSocketFacade : ChannelState {
    /**
     * Volatile so calls made outside the lock (open, close, fetchStatus, readInfo) see the
     * delegate set by the latest bindDelegate.
     */
    @Volatile private var delegate: ChannelState = DevicePlatformFactory.novatekSession
    /**
     * Keyed by request data; a later request with the same data replaces the earlier listener.
     * These entries are what bindDelegate replays onto a new delegate.
     */
    private val pageListeners = ConcurrentHashMap<String, StatusListener>()
    private val lock = Any()

    override fun open() {
        delegate.open()
    }

    override fun close() {
        delegate.close()
    }

    override fun readInfo(cmd: String) {
        if (cmd.isEmpty()) return
        // The map change and the delegate call share the lock, so a concurrent bindDelegate cannot
        // migrate a key between them.
        synchronized(lock) {
            pageListeners.remove(cmd)
            delegate.readInfo(cmd)
        }
    }

    override fun setPassword(data: String, listener: StatusListener) {
        if (data.isEmpty()) return
        synchronized(lock) {
            pageListeners[data] = listener
            delegate.setPassword(data, listener)
        }
    }

    override suspend fun fetchStatus() {
        delegate.fetchStatus()
    }

    override fun markLost(reason: String) {
        delegate.markLost(reason)
    }

    override fun getSession(): ConnectionState {
        return delegate.getSession()
    }

    override suspend fun sendRequest() {
        delegate.sendRequest()
    }

    /**
     * Rebinds the underlying socket managed by this facade.
     *
     * The page-side request keys are removed from the old socket manager and their listener
     * callbacks are registered again on the newly selected one.
     */
    fun bindDelegate(next: ChannelState) {
        val migratedKeys: List<String>
        synchronized(lock) {
            val previous = delegate
            // Rebinding the same instance is a no-op, so its listeners are not unregistered and
            // registered again on the same socket.
            if (previous === next) {
                Logger2.log(Log.DEBUG, "DeviceSocketFacade", "bind skip same=${next.javaClass.simpleName}")
                return
            }
            val snapshot = pageListeners.toMap()
            migratedKeys = snapshot.keys.toList()
            for (key in migratedKeys) {
                // Each key is unregistered on its own, so one failure does not stop the rest.
                // Failures are swallowed and the key stays in pageListeners.
                runCatching {
                    previous.readInfo(key)
                }
            }
            // The swap happens after the old socket is cleared and before the new one is filled.
            delegate = next
            for ((key, listener) in snapshot) {
                runCatching {
                    next.setPassword(key, listener)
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
