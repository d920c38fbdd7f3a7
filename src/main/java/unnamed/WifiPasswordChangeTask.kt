/*
 * Runs one Wi-Fi password action on the view model, chosen by mode. Mode 0 reverts to the current
 * password, mode 1 restarts Wi-Fi, and any other byte submits the confirmed password. Every branch
 * calls toggleLoadingBlock first and finishLoading in a finally block. This ends loading even when
 * the repository call throws. Errors are logged and not rethrown.
 */
package unnamed

import com.lornenex.ucam.ui.R
import kotlinx.coroutines.CoroutineScope

/**
 * mode：0 恢复旧密码，1 重启 WiFi，其他 提交新密码
 */
class WifiPasswordChangeTask(
    private val viewModel: SetWifiPasswordViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val self = viewModel
        val tag = self.TAG
        when (mode.toInt()) {
            0 -> {
                val reverted = self.currentPassword
                self.toggleLoadingBlock()
                try {
                    Logger2.info("revert password to old", tag)
                    self.repository.changeWiFiPassword(reverted)
                    // The stored password changes only after the repository call returns without
                    // throwing.
                    self.mutablePassword.setValue(reverted)
                } catch (e: Exception) {
                    Logger2.error("revert password: ${e.message}", tag, e)
                } finally {
                    self.finishLoading()
                }
            }
            1 -> {
                self.toggleLoadingBlock()
                try {
                    Logger2.info("restartWiFi after password change", tag)
                    self.repository.restartWiFi()
                    self.onRestarted()
                } catch (e: Exception) {
                    Logger2.error("restartWiFi: ${e.message}", tag, e)
                    // onRestarted runs on both success and failure, so the follow-up step always
                    // happens.
                    self.onRestarted()
                } finally {
                    self.finishLoading()
                }
            }
            else -> {
                self.toggleLoadingBlock()
                try {
                    Logger2.info("submit changeWiFiPassword len=${self.confirmedPassword.length}", tag)
                    self.repository.changeWiFiPassword(self.confirmedPassword)
                    // Success sets the toggle to true. A failure instead posts the failure string
                    // resource to mutableSaved.
                    self.mutableToggle.setValue(true)
                } catch (e: Exception) {
                    Logger2.error("changeWiFiPassword: ${e.message}", tag, e)
                    self.mutableSaved.setValue(R.string.setting_file_deal_with_fail)
                } finally {
                    self.finishLoading()
                }
            }
        }
    }
}
