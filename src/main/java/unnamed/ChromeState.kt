package unnamed

import android.util.Log
import android.view.View
import com.lornenex.ucam.player.R

/**
 * Chrome mode of the media viewer player. editChrome hides GSY's transport widgets; editMode adds
 * the center play button, shown while centerArmed.
 */
class ChromeState(@JvmField val host: PageHost) {
    @JvmField var editChrome = false
    @JvmField var editMode = false
    @JvmField var centerArmed = false
    @JvmField var playRes: Int = android.R.drawable.ic_media_play
    @JvmField var pauseRes: Int = android.R.drawable.ic_media_pause

    fun hideTransportWidgets() {
        for (id in HIDDEN_WIDGET_IDS) host.player.findViewById<View>(id)?.visibility = View.GONE
    }

    fun applyChromeVisibility() {
        if (editChrome) hideTransportWidgets()
        resetCenterPlay()
    }

    /** Puts the start button back to what the mode asks for. */
    fun resetCenterPlay() {
        val start = host.player.findViewById<View>(R.id.start) ?: return
        start.visibility = when {
            editMode -> if (centerArmed) View.VISIBLE else View.INVISIBLE
            editChrome -> View.GONE
            else -> start.visibility
        }
    }

    fun logState(reason: String) {
        Logger2.log(Log.DEBUG, "MediaViewerPlayer", "chrome[$reason] editChrome=$editChrome editMode=$editMode centerArmed=$centerArmed")
    }

    companion object {
        /** GSY widgets that edit and detail chrome keep hidden. */
        @JvmField
        val HIDDEN_WIDGET_IDS: Set<Int> = setOf(R.id.layout_bottom, R.id.bottom_progressbar, R.id.fullscreen, R.id.back)
    }
}
