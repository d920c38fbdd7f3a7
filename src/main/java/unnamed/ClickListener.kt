package unnamed

import android.view.View

/** Clicks of the WiFi name page: kind 0 back (closes the page), 1 submits the new name. */
class ClickListener(private val fragment: SetWiFiSsidFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            Logger2.log(3, "SetWiFiSsidFragment", "wifi ssid back")
            fragment.requireActivity().finish()
        } else {
            fragment.viewModel.submit()
        }
    }
}
