package about

import com.lordenor.lib.mvp.MvpView

/** The twins AppVersionAct, MapSwitchAct and UserHelperAct show none of these: each does nothing unless overridden. */
interface AboutView : MvpView {
    fun showDeviceVersion(version: String?) {}
    fun setNewVersionVisible(isVisible: Boolean) {}
    fun showOtaCheckResult(isNewVersion: Boolean, msgId: Int) {}
    fun showPlayerName(playerName: String) {}
    fun showDeviceException() {}
    fun showCmdSucceed() {}
    fun showNetError() {}
    fun showOtaUploadFailed() {}
}
