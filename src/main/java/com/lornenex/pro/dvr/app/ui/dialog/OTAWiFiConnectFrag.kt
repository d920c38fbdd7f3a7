/*
 * Non-cancelable dialog fragment that shows an SSID taken from its arguments. Its single button
 * calls the optional listener and then closes the dialog. newInstance is the way to build it with
 * the SSID.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.lornenex.pro.dvr.app.R

/**
 * Asks the user to join the dashcam's WiFi (its SSID shown) during the firmware update; the
 * button hands over to the listener, which opens the WiFi settings.
 */
class OTAWiFiConnectFrag : DialogFragment() {
    private var listener: OnConnectListener? = null

    fun setListener(listener: OnConnectListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // With this off, back presses and outside touches do not close the dialog, so the button
        // is the only way out.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_frag_ota_connect_device, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the ssid argument, a fragment not built through newInstance, the value is null
        // and the text view shows nothing.
        view.findViewById<TextView>(R.id.tv_ota_connect_ssid).text = arguments?.getString(KEY_SSID)
        view.findViewById<AppCompatButton>(R.id.open_wifi_activity).setOnClickListener {
            // The listener runs before dismiss; when none was set, the button only closes the
            // dialog.
            listener?.onConnect()
            dismiss()
        }
    }

    interface OnConnectListener {
        fun onConnect()
    }

    companion object {
        private const val KEY_SSID = "ssid"

        /**
         * The SSID goes into the arguments bundle, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(ssid: String) = OTAWiFiConnectFrag().apply {
            arguments = Bundle().apply { putString(KEY_SSID, ssid) }
        }
    }
}
