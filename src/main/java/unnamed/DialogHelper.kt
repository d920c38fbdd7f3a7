/*
 * Builds and shows a tip dialog that the user can leave only through its single button.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface

object DialogHelper {
    /** Shows a [TipDialog] whose only button runs [onConfirm] and closes it. */
    @JvmStatic
    fun showTipDialog(activity: Activity, message: CharSequence, buttonText: CharSequence, onConfirm: Task): TipDialog {
        val dialog = TipDialog(activity)
        dialog.setMessage(message)
        // With cancelling and outside touches off, the button is the only way to close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText) { d, _ ->
            d.dismiss()
            onConfirm.invoke()
        }
        dialog.show()
        return dialog
    }
}
