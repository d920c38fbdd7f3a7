/*
 * Asks the user to open Wi-Fi settings in a non-cancellable dialog. Its single button calls
 * wifiListener, if one is set, and then dismisses the dialog.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.lornenex.pro.dvr.app.R

class OTAWiFiConnectDialogFrag : DialogFragment() {

    /**
     * The button reads this only at click time, so it can be assigned any time before the press.
     * If it is null, the button just closes the dialog.
     */
    var wifiListener: OnOpenWifiListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window: Window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(0))

        //防止dialog返回时消失
        setCancelable(false)
        return inflater.inflate(R.layout.dialog_frag_ota_connect_dialog_device, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.open_wifi_activity).setOnClickListener {
            wifiListener?.onOpenWifi()
            dismiss()
        }
    }

    interface OnOpenWifiListener {
        fun onOpenWifi()
    }
}
