package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Connection guide dialog buttons: 0 location rationale declined (counts a denial), 1 open the
 * app's settings page, 2 app-settings dialog closed, 3 location-service dialog closed.
 */
class ConnectGuideDialogAction(private val fragment: ConnectGuideFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (action) {
            0 -> {
                viewModel.pendingRequest = false
                viewModel.retryCount++
            }
            1 -> {
                val context = fragment.requireContext()
                fragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            3 -> viewModel.locationDialogShown = false
            else -> Logger2.log(3, "ConnectGuideFragment", "dialog closed action=$action")
        }
    }
}
