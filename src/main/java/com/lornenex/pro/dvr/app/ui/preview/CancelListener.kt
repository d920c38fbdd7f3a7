package com.lornenex.pro.dvr.app.ui.preview

import com.lornenex.pro.dvr.app.ui.dialog.AlertDialogFrag

/** The negative answer of the live view's stop-recording dialog: just close it. */
class CancelListener(private val dialog: AlertDialogFrag) : AlertDialogFrag.OnCancelListener {
    override fun onCancel() {
        dialog.dismiss()
    }
}
