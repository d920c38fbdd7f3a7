package unnamed

import android.app.Application

/**
 * View model of a device page: knows its page key and whether the page is shown, and receives the
 * dashcam's state changes as overridable callbacks.
 */
open class BaseViewModel(application: Application) : ViewModelBase(application) {

    @Volatile
    @JvmField var pageVisible = false

    open fun getPageKey(): String = getLogTag()

    open fun getPageName(): String = getPageKey()

    fun currentPage(): String = getPageName()

    open fun onPageShow() {
        pageVisible = true
    }

    open fun onPageHide() {
        pageVisible = false
    }

    /** The dashcam was lost or the user asked to leave it: the session ends through the coordinator. */
    open fun onDisconnected() {
        DeviceDisconnectCoordinator.onDashcamDisconnect(getPageKey())
    }

    open fun onDashcamSdcardState(state: String) {}

    open fun onDashcamAudioState(enable: Boolean) {}

    open fun onDashcamRecordState(start: Boolean, emergency: Boolean) {}

    open fun onDashcamPhotoCaptureAllowed(allowed: Boolean) {}

    /** Connects the page's device; pages that talk to a device override it. */
    open fun connectDevice() {}

    /** Re-reads the page's state, e.g. when the page is shown again. */
    open fun refresh() {}

    /** Called when the dashcam's camera changes; device pages return to the preview. */
    open fun popToPreview() {}
}
