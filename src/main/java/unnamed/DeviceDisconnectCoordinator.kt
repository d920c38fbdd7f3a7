package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The one way out of a dashcam session (deviceDisconnectAction): running is set while a disconnect
 * is in progress, so a second report of the same loss is dropped.
 */
object DeviceDisconnectCoordinator {
    @JvmField
    val running = AtomicBoolean(false)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun onDashcamDisconnect(caller: String) {
        if (!running.compareAndSet(false, true)) return
        scope.launch { deviceDisconnectAction(caller, false, false) }
    }
}
