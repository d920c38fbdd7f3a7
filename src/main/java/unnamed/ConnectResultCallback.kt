package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the pages the connect page opens: 0 the connection guide (RESULT_OK once the user
 * joined the dashcam's WiFi), 1 the system WiFi settings. Both go on with the handshake.
 */
class ConnectResultCallback(private val fragment: ConnectManagerFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger2.log(3, "ConnectManagerFragment", "result kind=$kind code=${result.resultCode}")
        if (kind == 0 && result.resultCode != Activity.RESULT_OK) return
        fragment.viewModel.performHandshake()
    }
}
