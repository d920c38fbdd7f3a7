package unnamed

/** The WiFi network the phone is on: SSID without quotes and BSSID (the device's MAC). */
data class WifiLinkInfo(val ssid: String, val mac: String?)
