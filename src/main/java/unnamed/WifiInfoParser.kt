package unnamed

import com.lornenex.ucam.device.model.xml.WiFiInfoXml

/** Parses the dashcam's WiFi name and password (reply of 3029). */
object WifiInfoParser {
    data class WifiInfo(val ssid: String?, val password: String?)

    fun parse(xml: String): WifiInfo {
        val root = XmlParser.fromXml(WiFiInfoXml::class.java, xml) as WiFiInfoXml?
        return WifiInfo(root?.ssid?.trim(), root?.passphrase?.trim())
    }
}
