package com.lornenex.pro.dvr.app.ui.dialog

/** How a loading dialog (LoadingDialogFrag) ended: reported once, when its spin stops. */
interface LoadingCallback {
    fun onSuccess()

    fun onFailure()

    fun onCancel()
}
