package unnamed

import android.view.View

/**
 * Buttons of the date filter: 0 cancel and 2 cancel close the sheet; 1 apply with no dates
 * publishes an empty selection (no filter) and closes it.
 */
class FilterDialogClick(private val dialog: FileDateFilterDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            Logger2.log(3, "FileDateFilterDialog", "apply empty")
            dialog.publishDateResult(LongArray(0))
        } else {
            Logger2.log(3, "FileDateFilterDialog", "cancel")
        }
        dialog.dismiss()
    }
}
