package com.lornenex.app.lib.device.module;

/** The files a photo or video viewer pages through, and the one to show first. */
public class PreviewMediaInfo {
    private java.util.List<DeviceFileInfo> fileInfoList;
    private int position;

    public PreviewMediaInfo() {
    }

    public PreviewMediaInfo(java.util.List<DeviceFileInfo> fileInfoList, int position) {
        this.fileInfoList = fileInfoList;
        this.position = position;
    }

    public java.util.List<DeviceFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(java.util.List<DeviceFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
