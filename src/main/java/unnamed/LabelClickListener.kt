package unnamed

import android.view.View

/**
 * Buttons of CommonMessageDialog: kind 0 the close icon, 1 the end button, 2 the start button.
 */
class LabelClickListener(private val dialog: CommonMessageDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                dialog.negativeText?.onClose(dialog)
            }
            1 -> dialog.positiveText?.onContinueClicked(dialog) ?: dialog.dismiss()
            else -> dialog.positiveText?.onCancelConfirmed(dialog) ?: dialog.dismiss()
        }
    }
}
