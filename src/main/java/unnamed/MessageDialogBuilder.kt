/*
 * Holds the mutable settings a MessageDialog reads; build hands this same object to the dialog, so
 * later edits still reach it until show is called.
 */
package unnamed

import android.app.Activity

/** Builds a [MessageDialog]: title, content, two buttons and an optional check box. */
class MessageDialogBuilder(@JvmField val activity: Activity, @JvmField val kind: Byte) {
    @JvmField var title: CharSequence? = null
    @JvmField var content: CharSequence? = null
    @JvmField var cancelText: CharSequence? = null
    @JvmField var confirmText: CharSequence? = null
    @JvmField var showCheckBox = false
    @JvmField var checkBoxText: CharSequence? = null
    @JvmField var checkBoxChecked = false
    @JvmField var onConfirmListener: Runnable? = null
    @JvmField var style = 0

    fun setStyle(style: Int) {
        this.style = style
    }

    /**
     * Each call makes a new dialog sharing this builder.
     */
    fun build(): MessageDialog = MessageDialog(this)
}
