package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** State of the local video editor: the route, the probe, the kept range and the edit toggles. */
class PlayerEditViewModel(application: Application) : ViewModelBase(application) {
    @JvmField val logTag = "PlayerEditVM"
    @JvmField val route = MutableLiveData<PlayerParams>()
    @JvmField var probeResult: ProbeResult? = null
    @JvmField var startMs = 0L
    @JvmField var endMs = 0L
    @JvmField var useTimeline = false
    @JvmField var soundOn = true
    @JvmField var mirror = false
    /** An export is running. */
    @JvmField var busy = false

    val trimStartMs: Long get() = startMs
    val trimEndMs: Long get() = endMs

    fun getParams(): PlayerParams? = route.value

    /** Whether anything differs from the untouched clip: mirror, or a range other than the whole. */
    fun isIdle(): Boolean {
        val duration = probeResult?.durationMs ?: return mirror
        return mirror || startMs > 0L || endMs < duration
    }
}
