/*
 * Holds the WiFi password screen's views as fields: three password inputs, counters and error
 * labels for the new and confirm inputs, and nested title bar and commit hint bindings.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of fragment_set_wifi_password. The second names are the ones WifiPasswordBinder uses:
 * the current password shows in etOldPassword (ssidText), btnConfirm submits (submitButton).
 */
class FragmentSetWifiPasswordBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnConfirm: FrameLayout,
    @JvmField val commitHint: CommitHintBinding,
    @JvmField val etConfirmPassword: EditText,
    @JvmField val etNewPassword: EditText,
    @JvmField val etOldPassword: EditText,
    @JvmField val scrollContent: ScrollView,
    @JvmField val titleBar: FrSettingDetailBinding,
    @JvmField val tvConfirmCount: TextView,
    @JvmField val tvConfirmError: TextView,
    @JvmField val tvNewCount: TextView,
    @JvmField val tvNewError: TextView,
) : ViewBinding {
    /**
     * Typed as TextView, but an EditText still takes setText, so writing the current password here
     * fills the old-password input.
     */
    @JvmField val ssidText: TextView = etOldPassword
    @JvmField val newPasswordCount: TextView = tvNewCount
    @JvmField val confirmPasswordCount: TextView = tvConfirmCount
    @JvmField val newPasswordError: TextView = tvNewError
    @JvmField val confirmPasswordError: TextView = tvConfirmError
    /**
     * Widened to View, so through this name callers can set listeners or state but nothing
     * specific to FrameLayout.
     */
    @JvmField val submitButton: View = btnConfirm

    override fun getRoot(): View = rootView
}
