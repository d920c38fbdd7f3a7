package unnamed

import android.view.View
import com.lornenex.core.R

/**
 * Taps in CommonMessageDialog: kind 0 outside the panel (closes a cancelable dialog), 1 the
 * no-reminder row (toggles it), 2 the password eye (toggles visibility).
 */
class ButtonClickListener(private val dialog: CommonMessageDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> if (dialog.message?.cancelable == true) dialog.dismiss()
            1 -> {
                dialog.iv_no_reminder = !dialog.iv_no_reminder
                dialog.binding.ivNoReminder.setImageResource(
                    if (dialog.iv_no_reminder) R.mipmap.dialog_yes_reminders else R.mipmap.dialog_no_reminders
                )
            }
            else -> dialog.togglePasswordVisibility(!dialog.passwordVisible)
        }
    }
}
