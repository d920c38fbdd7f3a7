/*
 * Maps a LIST reply with the Wi-Fi SSID and PASSPHRASE; each stays null when its element is
 * missing.
 */
package com.lornenex.ucam.device.model.xml

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * XML 映射：Wi-Fi 信息列表。
 */
@Root(name = "LIST", strict = false)
class WiFiInfoXml {
    @field:Element(name = "SSID", required = false)
    var ssid: String? = null
    @field:Element(name = "PASSPHRASE", required = false)
    var passphrase: String? = null
}
