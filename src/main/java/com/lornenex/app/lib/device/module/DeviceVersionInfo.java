package com.lornenex.app.lib.device.module;

/** A firmware version offered for the dashcam. */
public class DeviceVersionInfo {
    private String version;

    public DeviceVersionInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
