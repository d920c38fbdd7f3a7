/*
 * Shows an AlertDialog built from the settings held in a MessageDialogBuilder and keeps it so
 * dismiss can close it. show reads the builder's fields at call time, so edits made before then
 * take effect.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox

/** A confirm dialog built by [MessageDialogBuilder]; check box changes go to [onCheckChangedListener]. */
class MessageDialog(private val spec: MessageDialogBuilder) {
    @JvmField var onCheckChangedListener: Mapper? = null
    private var dialog: AlertDialog? = null

    fun show() {
        val builder = AlertDialog.Builder(spec.activity)
            .setTitle(spec.title)
            .setNegativeButton(spec.cancelText) { d, _ -> d.dismiss() }
            .setPositiveButton(spec.confirmText) { d: DialogInterface, _ ->
                d.dismiss()
                // The dialog is closed before the confirm listener runs; with no listener the
                // button only closes it.
                spec.onConfirmListener?.run()
            }
        if (!spec.content.isNullOrEmpty()) builder.setMessage(spec.content)
        if (spec.showCheckBox) {
            val box = CheckBox(spec.activity)
            box.text = spec.checkBoxText
            box.isChecked = spec.checkBoxChecked
            // Each toggle passes the new checked state to whichever listener is set at that
            // moment.
            box.setOnCheckedChangeListener { _, checked -> onCheckChangedListener?.map(checked) }
            builder.setView(box)
        }
        dialog = builder.show()
    }

    fun dismiss() {
        // Does nothing if show has not been called yet.
        dialog?.dismiss()
    }
}
