package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * View model of the video player page: the file playing (params), the playlist and its index,
 * and the layout state (landscape, fold posture, chrome and GPS panel visibility).
 */
class PlayerVideoViewModel(application: Application) : ViewModelBase(application) {
    override val tag: String = "PlayerVideoVM"

    /** The player params of the file playing now. */
    val params = MutableLiveData<PlayerParams?>()

    @JvmField
    var playlist: List<PlayerParams> = emptyList()

    @JvmField
    var currentIndex: Int = 0

    /** Where playback resumes once a download of the playing file ends or an edit page is left; -1 when none is stored. */
    @JvmField
    var resumePosition: Long = -1L

    /** The item of currentIndex, posted when the playlist is set. */
    val currentMedia = ViewModelBase.Event<PlayerParams>()

    @JvmField
    var landscape: Boolean = false

    /** The landscape layout the page asked for (the shell may still be switching). */
    @JvmField
    var landscapeMode: Boolean = false

    @JvmField
    var shellLandscape: Boolean = false

    @JvmField
    var chromeVisible: Boolean = true

    @JvmField
    var gpsVisible: Boolean = false

    @JvmField
    var gpsChromeMode: Boolean = false

    @JvmField
    var foldActive: Boolean = false

    @JvmField
    var foldPortrait: Boolean = false

    @JvmField
    var foldShell: Boolean = false

    /** Set when a fold wing was clicked, so the wings' auto-hide restarts. */
    @JvmField
    var wingClicked: Boolean = false

    val isLandscape: Boolean
        get() = landscape

    /** The landscape state as the fold controller reads it (same as landscape). */
    val landVm: Boolean
        get() = landscape

    val isChromeVisible: Boolean
        get() = chromeVisible
}
