/*
 * Prepares live preview by making remote calls in a fixed order on the session's primary service:
 * switch mode to 1, change the preview stream to 1, sync system time once per session flag, then
 * load setting info only if the menu state is initialized.
 */
package unnamed

/** 准备实时预览：切换模式与码流，首次同步时间，按需加载菜单设置 */
class LivePreviewPrepareCoroutine(
    private val previewSession: LivePreviewController,
    private val menuState: MenuState
) {
    suspend operator fun invoke() {
        AppLog.log(
            3,
            "LivePreviewData",
            "prepareLive: switchMode(1)"
        )
        (previewSession.primary as RemoteCallService)
            .switchMode("1")
        AppLog.log(
            3,
            "LivePreviewData",
            "prepareLive: changePreviewStream(1)"
        )
        (previewSession.primary as RemoteCallService)
            .changePreviewStream("1")
        if (!previewSession.flag) {
            AppLog.log(
                3,
                "LivePreviewData",
                "prepareLive: syncDateAndTime"
            )
            (previewSession.primary as RemoteCallService)
                .syncSystemTime()
            // Set only after syncSystemTime returns, so a failed sync leaves the flag false and is
            // tried again on the next call.
            previewSession.flag = true
        }
        if (!menuState.initialized) {
            AppLog.log(
                3,
                "LivePreviewData",
                "prepareLive skip menu"
            )
        } else {
            AppLog.log(
                3,
                "LivePreviewData",
                "prepareLive: initSettingInfo"
            )
            (previewSession.primary as RemoteCallService)
                .initSettingInfo()
        }
    }
}
