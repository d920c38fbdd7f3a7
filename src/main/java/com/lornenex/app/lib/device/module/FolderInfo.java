package com.lornenex.app.lib.device.module;

/** A folder of the album: where its files are and which media type it holds. */
public class FolderInfo {
    private Long number;
    private String childPath;
    private int mediaType;
    private String parentPath;
    private int use;

    public FolderInfo() {
    }

    public FolderInfo(Long number, String childPath, int mediaType, String parentPath, int use) {
        this.number = number;
        this.childPath = childPath;
        this.mediaType = mediaType;
        this.parentPath = parentPath;
        this.use = use;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public String getChildPath() {
        return childPath;
    }

    public void setChildPath(String childPath) {
        this.childPath = childPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }
}
