/*
 * Only one export runs at a time because of the fragment's clicked flag. The flag is set before
 * the coroutine starts and cleared once DiagLog.exportAndShare returns, whether it succeeded or
 * failed. The coroutine runs in the fragment's view lifecycle scope.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.ucam.feature.about.R as AboutR
import kotlinx.coroutines.launch

/**
 * The hidden long press on the about-us title: zips the diagnostic log and opens the share
 * chooser. A press while an export runs is ignored.
 */
class TitleLongClickListener(private val fragment: AboutUsFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Returning true consumes the press even when it is ignored, so no click follows it.
        if (fragment.clicked) {
            return true
        }
        fragment.clicked = true
        // The activity and title are read here, before the coroutine, and the coroutine uses these
        // values.
        val activity = fragment.requireActivity()
        val title = fragment.getString(AboutR.string.about_diag_share_title)
        Toast.makeText(activity, AboutR.string.about_diag_exporting, Toast.LENGTH_SHORT).show()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = DiagLog.exportAndShare(activity, chooserTitle = title)
            fragment.clicked = false
            val error = result.exceptionOrNull()
            // The failure toast is shown only while the fragment is still added.
            if (error != null && fragment.isAdded) {
                Logger2.log(6, "AboutUsFragment", "diag export failed: " + error.message, error)
                Toast.makeText(activity, AboutR.string.about_diag_export_failed, Toast.LENGTH_SHORT).show()
            } else {
                Logger2.log(3, "AboutUsFragment", "diag export done, share chooser opened")
            }
        }
        return true
    }
}
