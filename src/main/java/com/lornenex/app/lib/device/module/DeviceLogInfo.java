/*
 * Plain record tying an error code and a stack trace text to an ssid, with an id for the entry; it
 * has no parsing or parceling of its own.
 */
package com.lornenex.app.lib.device.module;

public class DeviceLogInfo {
    /**
     * Boxed, so it may be null, while errorCode, an int, defaults to 0.
     */
    private Long id;
    private String ssid;
    private int errorCode;
    private String stackTrace;

    public DeviceLogInfo() {
    }

    public DeviceLogInfo(Long id, String ssid, int errorCode, String stackTrace) {
        this.id = id;
        this.ssid = ssid;
        this.errorCode = errorCode;
        this.stackTrace = stackTrace;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Long getId() {
        return id;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Includes the full stackTrace, so the output can be long.
     */
    @Override
    public String toString() {
        return "DeviceLogInfo{" +
                "id=" + id +
                ", ssid='" + ssid + '\'' +
                ", errorCode=" + errorCode +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }
}
