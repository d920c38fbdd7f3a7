/*
 * Plain holder for the dashcam's WiFi details, with every field null until set;
 * RemoteVersionInfoImpl.deviceVerify reads only its SSID.
 */
package com.lornenex.app.lib.device.module;

/** The dashcam's WiFi: SSID, password and MAC. */
public class DeviceConnectInfo {
    private String ssid;
    private String password;
    private String mac;
    /**
     * bssid has its own accessors and is not tied to mac; setting one leaves the other unchanged.
     */
    private String bssid;

    public DeviceConnectInfo() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
