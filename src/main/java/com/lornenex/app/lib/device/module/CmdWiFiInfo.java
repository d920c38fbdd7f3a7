/*
 * Simple XML fills the two fields from the reply; strict=false ignores other elements, and an
 * absent SSID or PASSPHRASE leaves its getter returning null.
 */
package com.lornenex.app.lib.device.module;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The dashcam's WiFi name and password (reply of 3029: LIST/SSID, LIST/PASSPHRASE). */
@Root(name = "LIST", strict = false)
public class CmdWiFiInfo {
    @Element(name = "SSID", required = false)
    private String ssid;
    @Element(name = "PASSPHRASE", required = false)
    private String passphrase;

    public String getSsid() {
        return ssid;
    }

    public String getPassphrase() {
        return passphrase;
    }
}
