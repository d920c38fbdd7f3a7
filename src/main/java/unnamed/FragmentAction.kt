package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Dialog actions of the connect page: 0 open the WiFi settings (the handshake runs on return),
 * 1 location-service dialog closed, 2 first-connect notice confirmed, 3 location rationale
 * declined (counts a denial), 4 open the app's settings page, 5 app-settings dialog closed.
 */
class FragmentAction(private val fragment: ConnectManagerFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> viewModel.failLive.value = true
            1 -> viewModel.locationDialogShown = false
            2 -> viewModel.ackFirstNotice()
            3 -> viewModel.retryCount++
            4 -> {
                val context = fragment.requireContext()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                fragment.settingsLauncher.launch(intent)
            }
            else -> Logger2.log(3, "ConnectManagerFragment", "dialog closed action=$action")
        }
    }
}
