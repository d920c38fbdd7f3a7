package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.lornenex.pro.dvr.app.R

/**
 * The older app's message dialog: title, message and one or two buttons on the alert layout
 * (layout_alert_base: cancel and sure; layout_alert_base_one: one button).
 */
class CommonDialog(context: Context, themeResId: Int, layoutId: Int) : AppCompatDialog(context, themeResId) {

    constructor(context: Context, layoutId: Int = R.layout.layout_alert_base) : this(context, 0, layoutId)

    private val root: View = LayoutInflater.from(context).inflate(layoutId, null, false)
    private val titleView: TextView? = root.findViewById(R.id.alert_title)
    private val messageView: TextView? = root.findViewById(R.id.alert_content_msg)
    private val positiveView: TextView? = root.findViewById(R.id.alert_sure) ?: root.findViewById(R.id.alert_button)
    private val negativeView: TextView? = root.findViewById(R.id.alert_cancel)
    private var listener: OnDialogClickListener? = null
    private var dialogListener: CommonDialogListener? = null

    init {
        setContentView(root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        positiveView?.setOnClickListener { listener?.onPositiveClick(this) ?: dialogListener?.onConfirm(this) ?: dismiss() }
        negativeView?.setOnClickListener { listener?.onNegativeClick(this) ?: dialogListener?.onCancelClick(this) ?: dismiss() }
    }

    override fun setTitle(titleId: Int) {
        titleView?.setText(titleId)
    }

    fun setMessage(message: CharSequence?) {
        messageView?.text = message
    }

    fun setContent(resId: Int) {
        messageView?.setText(resId)
    }

    fun setContentText(resId: Int) = setContent(resId)

    fun setConfirmText(resId: Int) {
        positiveView?.setText(resId)
    }

    fun setPositiveText(resId: Int) = setConfirmText(resId)

    fun setCancelText(resId: Int) {
        negativeView?.setText(resId)
    }

    fun setNegativeText(resId: Int) = setCancelText(resId)

    fun setOnDialogClickListener(listener: OnDialogClickListener?) {
        this.listener = listener
    }

    /** DeviceOptionListAct's form: the listener hears the confirm button. */
    fun setDialogListener(listener: CommonDialogListener?) {
        dialogListener = listener
    }

    /** The confirm button calls onConfirm, which FileManagerAct's form hears as onConfirmClick; the cancel button calls onCancelClick. */
    abstract class CommonDialogListener {
        open fun onConfirm(dialog: CommonDialog?) = onConfirmClick(dialog)

        open fun onConfirmClick(mlDialog: CommonDialog?) {
            mlDialog?.dismiss()
        }

        open fun onCancelClick(mlDialog: CommonDialog?) {
            mlDialog?.dismiss()
        }
    }

    /** FileManagerAct's form: the listener hears both buttons. */
    fun setOnDialogClickListener(listener: CommonDialogListener?) {
        dialogListener = listener
    }

    /** Both buttons close the dialog unless a subclass does otherwise. */
    abstract class OnDialogClickListener {
        open fun onNegativeClick(alertDialog: CommonDialog?) {
            alertDialog?.dismiss()
        }

        open fun onPositiveClick(alertDialog: CommonDialog?) {
            alertDialog?.dismiss()
        }
    }
}
