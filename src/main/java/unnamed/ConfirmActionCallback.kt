package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Confirm button of the settings page's dialogs: kind 0 syncs the dashcam's date and time, kind 1
 * resets it to factory settings and reloads the list, kind 2 formats its SD card.
 */
class ConfirmActionCallback(private val fragment: SetManagerFragment, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (kind.toInt()) {
            0 -> {
                Logger2.log(3, "SetManagerFragment", "sync date dialog confirm")
                viewModel.viewModelScope.launch { SdcardSettingsAction(1.toByte(), viewModel).run() }
            }
            1 -> {
                Logger2.log(3, "SetManagerFragment", "reset factory dialog confirm")
                viewModel.viewModelScope.launch { SwitchChannelAction(viewModel, 0.toByte()).invoke(this) }
            }
            else -> {
                Logger2.log(3, "SetManagerFragment", "format dialog confirm")
                viewModel.viewModelScope.launch { SdcardSettingsAction(0.toByte(), viewModel).run() }
            }
        }
    }
}
