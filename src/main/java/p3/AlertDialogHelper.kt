/*
 * A Dialog that wraps an inflated alert layout. Each button id the layout holds forwards its
 * clicks to the current Listener. The title and message setters write into the layout's text views
 * and skip any id the layout lacks.
 */
package p3

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lornenex.pro.dvr.app.R

/**
 * Alert built on one of the alert layouts: layout_alert_base (title, message, cancel and sure)
 * or layout_alert_base_one (title, message, one button). The buttons go to the Listener; its
 * default answers close the alert.
 */
open class AlertDialogHelper @JvmOverloads constructor(
    context: Context,
    themeRes: Int = R.style.style_load_dialog,
    layoutRes: Int = R.layout.layout_alert_base
) : Dialog(context, themeRes) {
    /**
     * Inflated with no parent, so the root's own layout params are not applied.
     */
    private val root: View = LayoutInflater.from(context).inflate(layoutRes, null)
    private var listener: Listener = Listener()

    init {
        setContentView(root)
        // The lambdas read listener at click time, so a setListener call after construction still
        // takes effect.
        root.findViewById<View>(R.id.alert_sure)?.setOnClickListener { listener.onPositiveClick(this) }
        root.findViewById<View>(R.id.alert_cancel)?.setOnClickListener { listener.onNegativeClick(this) }
        root.findViewById<View>(R.id.alert_button)?.setOnClickListener { listener.onClick(this) }
    }

    /**
     * Writes into the layout's title view instead of the dialog window's title.
     */
    override fun setTitle(titleId: Int) {
        root.findViewById<TextView>(R.id.alert_title)?.setText(titleId)
    }

    fun setMessage(messageId: Int) {
        root.findViewById<TextView>(R.id.alert_content_msg)?.setText(messageId)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Override only the buttons that should do more than close the alert.
     */
    open class Listener {
        open fun onClick(alert: AlertDialogHelper?) {
            alert?.dismiss()
        }

        open fun onPositiveClick(alert: AlertDialogHelper?) {
            alert?.dismiss()
        }

        open fun onNegativeClick(alert: AlertDialogHelper?) {
            alert?.dismiss()
        }
    }
}
