/*
 * Opens system Wi-Fi settings when the OTA connect dialog asks; returning from settings makes the
 * fragment call presenter.connectDevice.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.content.Intent
import android.provider.Settings
import com.lornenex.pro.dvr.app.ui.dialog.OTAWiFiConnectFrag.OnConnectListener

internal class WifiConnectSettingsCallback(private val frag: OTAUpdateFrag) :
    OnConnectListener {
    override fun onConnect() {
        val intent = Intent()
        intent.action = Settings.ACTION_WIFI_SETTINGS
        frag.connectDeviceLauncher.launch(intent)
    }
}
