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

    /** The dashcam's pushed state (record, SD card, photo), heard while the page is shown. */
    private val dashcamState = object : StatusListener {
        override fun onRecordStatusChanged(recording: Boolean) = onDashcamRecordState(recording, false)
        override fun onSdStatusChanged(status: String) = onDashcamSdcardState(status)
        override fun onPhotoCaptureAllowedChanged(allowed: Boolean) = onDashcamPhotoCaptureAllowed(allowed)
        override fun onOffline() = onDisconnected()
    }

    open fun onPageShow() {
        pageVisible = true
        DevicePlatformFactory.session().setPassword(getPageKey(), dashcamState)
    }

    open fun onPageHide() {
        pageVisible = false
        DevicePlatformFactory.session().readInfo(getPageKey())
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
