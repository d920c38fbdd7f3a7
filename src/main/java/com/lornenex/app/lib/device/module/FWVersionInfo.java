/*
 * Holds one dashcam's firmware description in twelve plain fields: ten Strings, an int versionCode
 * and a long createTime. An object is either built empty and filled through the setters, or built
 * in one step through the full constructor. No accessor checks or converts anything, so a null
 * String or a zero number passes through unchanged.
 */
package com.lornenex.app.lib.device.module;

/** The dashcam's firmware identity (reply of command 3012 or getversion.cgi), kept per MAC. */
public class FWVersionInfo {
    private String mac;
    private String cmd;
    private String chip;
    private String custCode;
    private String custName;
    private String brandCode;
    private String fwVersion;
    /**
     * Numeric, unlike fwVersion and version, which are kept as text; it stays 0 when never set.
     */
    private int versionCode;
    /**
     * A long that stays 0 when the empty constructor is used and setCreateTime is never called.
     */
    private long createTime;
    private String model;
    private String version;
    private String web;

    /**
     * Leaves every String null and both numbers 0 until the setters fill them.
     */
    public FWVersionInfo() {
    }

    /**
     * Arguments are taken in field order: mac, cmd, chip, custCode, custName, brandCode,
     * fwVersion, versionCode, createTime, model, version, web. Many of them are neighbouring
     * Strings, so two swapped arguments still compile and put the wrong values into the wrong
     * fields.
     */
    public FWVersionInfo(String mac, String cmd, String chip, String custCode, String custName, String brandCode, String fwVersion, int versionCode, long createTime, String model, String version, String web) {
        this.mac = mac;
        this.cmd = cmd;
        this.chip = chip;
        this.custCode = custCode;
        this.custName = custName;
        this.brandCode = brandCode;
        this.fwVersion = fwVersion;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.model = model;
        this.version = version;
        this.web = web;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
