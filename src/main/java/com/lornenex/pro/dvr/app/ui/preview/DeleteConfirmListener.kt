/*
 * Closes the confirmation dialog, then asks the preview fragment's presenter to delete the file at
 * the position given at construction.
 */
package com.lornenex.pro.dvr.app.ui.preview

import com.lornenex.pro.dvr.app.ui.dialog.AlertDialogFrag

class DeleteConfirmListener(
    private val dialog: AlertDialogFrag,
    private val previewFrag: LivePreviewFrag,
    private val position: Int
) : AlertDialogFrag.OnPositiveListener {
    override fun onPositive() {
        dialog.dismiss()
        previewFrag.getPresenter().deleteFile(position)
    }
}
