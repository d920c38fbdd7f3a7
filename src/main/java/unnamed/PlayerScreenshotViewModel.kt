package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** State of the frame-capture page: the route, the probe and the capture position. */
class PlayerScreenshotViewModel(application: Application) : ViewModelBase(application) {
    override val tag = "PlayerScreenshotVM"
    @JvmField val logTag = tag
    @JvmField val playerParams = MutableLiveData<PlayerParams>()
    @JvmField var probe: ProbeResult? = null
    @JvmField var clipSource: ProbeResult? = null
    @JvmField var durationMs = 0L
    @JvmField var positionMs = 0L
    @JvmField var capturePositionMs = 0L
    @JvmField var seekTimeMs = 0L
}
