package unnamed

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View

/**
 * Delayed tasks of the preview page by kind: 0 unlocks the portrait lock to the user's rotation,
 * 1 returns the photo buttons to Idle after the landscape hold, 2 hides the portrait toast, 3
 * retries the live-stream failure dialog.
 */
class ViewRunnable(@JvmField val fragment: PreviewFragment, @JvmField val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val act = fragment.activity ?: return
                if (fragment.viewModel.landscapeUi.value == true) return
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                Logger2.log(Log.DEBUG, "PreviewFragment", "portrait unlock → USER")
            }
            1 -> fragment.setPhotoVisualState(ButtonState.Idle)
            2 -> if (fragment.view != null) fragment.binding.portraitToast.visibility = View.GONE
            else -> fragment.showLiveStreamFailDialog()
        }
    }
}
