/*
 * Opens system Wi-Fi settings from the OTA Wi-Fi dialog; returning from settings makes the
 * fragment call presenter.getLastDeviceInfo.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.content.Intent
import android.provider.Settings
import com.lornenex.pro.dvr.app.ui.dialog.OTAWiFiConnectDialogFrag.OnOpenWifiListener

internal class WifiDialogSettingsCallback(private val frag: OTAUpdateFrag) : OnOpenWifiListener {
    override fun onOpenWifi() {
        val intent = Intent()
        intent.action = Settings.ACTION_WIFI_SETTINGS
        frag.lastDeviceInfoLauncher.launch(intent)
    }

}
