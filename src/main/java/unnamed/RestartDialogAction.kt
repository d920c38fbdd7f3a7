package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Buttons of the WiFi password page's restart dialog, shown once the dashcam took the new
 * password: kind 0 restarts the dashcam's WiFi, kind 1 puts the old password back.
 */
class RestartDialogAction(private val fragment: SetWiFiPasswordFragment, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        Logger2.log(3, "SetWiFiPasswordFragment", if (kind.toInt() == 0) "restart dialog confirm" else "restart dialog cancel")
        val mode: Byte = if (kind.toInt() == 0) 1 else 0
        viewModel.viewModelScope.launch { WifiPasswordChangeTask(viewModel, null, mode).invoke(this) }
    }
}
