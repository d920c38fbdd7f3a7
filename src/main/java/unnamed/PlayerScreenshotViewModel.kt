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
    /** The time a capture takes: the strip's seek time, which the player's progress moves too. */
    var capturePositionMs by ::seekTimeMs
    @JvmField var seekTimeMs = 0L
}
