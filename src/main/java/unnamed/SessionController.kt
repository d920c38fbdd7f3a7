package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import kotlinx.coroutines.coroutineScope

/** Starts a new connect session of the manager (see SetSessionActiveContinuation). */
object SessionController {
    suspend fun setSessionActive(manager: ConnectManagerImpl, preferLinkedWifi: Boolean): DashcamConnectInfo =
        coroutineScope { SetSessionActiveContinuation(manager, preferLinkedWifi).invoke(this) ?: throw ConnectFailedException() }
}
