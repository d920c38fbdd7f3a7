package unnamed

import android.view.View

/**
 * Buttons of CommonMessageDialog: kind 0 the close icon, 1 the end button, 2 the start button.
 * Each closes the dialog, then tells its callback.
 */
class LabelClickListener(private val dialog: CommonMessageDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        when (kind) {
            0 -> dialog.negativeText?.onClose(dialog)
            1 -> dialog.positiveText?.onContinueClicked(dialog)
            else -> dialog.positiveText?.onCancelConfirmed(dialog)
        }
    }
}
