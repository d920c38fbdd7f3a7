package com.lordenor.lib.bean

/**
 * As a data class, equality compares both ssid and bssid.
 */
data class ScanWiFiInfo(val ssid: String, val bssid: String)
