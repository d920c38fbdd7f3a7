/*
 * Dialog fragment showing the up-to-date firmware notice on a transparent window; its done button
 * dismisses it.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lornenex.pro.dvr.app.R

/** The dashcam's firmware is the latest. Closed with its done button. */
class OTALatestDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A colour of 0 is fully transparent, so the layout's own shape replaces the window's
        // default panel.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.dialog_frag_ota_no_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_done).setOnClickListener { dismiss() }
    }
}
