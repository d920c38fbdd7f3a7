package unnamed

/** Optional step of live preparation: the cached resolution, and how many cameras the dashcam has, so switching is offered. */
class LivePreviewPrepareAction(
    private val previewSession: LivePreviewController,
    private val menuState: MenuState,
) {
    suspend operator fun invoke() {
        previewSession.state.resolution = (previewSession.primary as RemoteCallService).getBaseUrl()
        AppLog.log(3, "LivePreviewData", "prepareLive: getCameraCount")
        val probe = (previewSession.primary as RemoteCallService).getCameraCount()
        previewSession.state.switchable = probe.totalCameras > 1
    }
}
