package unnamed

/** Live-preview state of the dashcam session, kept by the kind-5 [LivePreviewController]. */
class LivePreviewState {
    @JvmField var audioEnabled: Boolean = true
    @JvmField var statusText: String = ""
    @JvmField var photoCaptureAllowed: Boolean = true
    @JvmField var stopNeedsSdCheck: Boolean = true
    @JvmField var recording: Boolean = false
    /** True while a record switch is in flight. */
    @JvmField var loading: Boolean = false
    /** 0 ok, 1 full, 2..5 card errors. */
    @JvmField var sdState: Int = 0
    @JvmField var guidesVisible: Boolean = false
    /** More than one camera to switch between. */
    @JvmField var switchable: Boolean = true

    var isRecording: Boolean
        get() = recording
        set(value) { recording = value }
    var isSwitchingRecord: Boolean
        get() = loading
        set(value) { loading = value }
    var sdCardState: Int
        get() = sdState
        set(value) { sdState = value }
    var checkSdOnStop: Boolean
        get() = stopNeedsSdCheck
        set(value) { stopNeedsSdCheck = value }
    var guideSwitch: Boolean
        get() = guidesVisible
        set(value) { guidesVisible = value }
    /** The cached resolution's option id (the label of the preview's status bar). */
    var resolution: String
        get() = statusText
        set(value) { statusText = value }
    val soundEnabled: Boolean
        get() = audioEnabled
}
