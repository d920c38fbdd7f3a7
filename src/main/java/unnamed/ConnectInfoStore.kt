package unnamed

import com.lornenex.ucam.device.model.DashcamConnectInfo
import kotlinx.coroutines.sync.Mutex

/** The last known dashcam connection, guarded by mutex and refreshed from source. */
class ConnectInfoStore(val source: Source) {
    fun interface Source {
        fun current(): DashcamConnectInfo?
    }

    val mutex = Mutex()

    var connectInfo: DashcamConnectInfo = DashcamConnectInfo()
}
