/*
 * Holds the online clip page's editing state as a ViewModel; the alias properties below read and
 * write the same backing fields, and isRangeModified checks the WHOLE range against the probed
 * duration.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** State of the online clip page: WHOLE range or SEGMENT list, sound and mirror toggles. */
class ClipEditState(application: Application) : ViewModelBase(application) {
    @JvmField val params = MutableLiveData<PlayerParams>()
    @JvmField var probe: ProbeResult? = null
    @JvmField var segmentMode = false
    @JvmField val segments: MutableList<Segment> = ArrayList()
    @JvmField var rangeStart = 0L
    @JvmField var rangeEnd = 0L
    @JvmField var rangeChanging = false
    @JvmField var soundEnabled = true
    @JvmField var mirror = false
    @JvmField var hasOtherEdits = false
    @JvmField var segmentDragReady = false

    var rangeStartMs: Long
        get() = rangeStart
        set(value) { rangeStart = value }
    var rangeEndMs: Long
        get() = rangeEnd
        set(value) { rangeEnd = value }
    val trimStartMs: Long get() = rangeStart
    val trimEndMs: Long get() = rangeEnd
    var soundOn: Boolean
        get() = soundEnabled
        set(value) { soundEnabled = value }

    /** The WHOLE range differs from 0..duration. */
    fun isRangeModified(): Boolean {
        // Without a probe result nothing counts as modified.
        val duration = probe?.durationMs ?: return false
        // An end of 0 or at least the duration is not a change; with duration 10000, start 0, end
        // 4000 is modified but end 10000 is not.
        return rangeStart > 0L || (rangeEnd in 1 until duration)
    }

    fun buildParams(): PlayerParams? = params.value
}
