/*
 * Carries the metadata of one file entry, or of an entry holding only a group name and number:
 * paths, size, timestamps, location, download progress and flags such as selection and edit mode.
 * Objects are built by a constructor or from a Parcel and changed through setters. They are sent
 * across Android component boundaries through writeToParcel and CREATOR, which must agree on field
 * order. Equality and hashing depend on five identity fields only, so progress, selection and
 * state can change without changing how the object matches in collections.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LocalFileInfo implements Parcelable {
    private String fileName;
    private long fileId;
    private long fileSize;
    private String dataSource;
    private String remotePath;
    private String fileDate;
    private String fileTime;
    private long fileTimeMillis;
    private String fileGroupName;
    private String fileSizeUnit;
    private int status;
    /**
     * localPath and thumbnailUrl start as empty strings rather than null for objects built with
     * the short constructors. The full and Parcel constructors overwrite them with whatever is
     * passed or read, null included.
     */
    private String localPath = "";
    private String thumbnailUrl = "";
    /**
     * fileState and every other unset number or boolean default to 0 or false, so a fresh entry
     * reads as state 0 with downloadPercent 0.
     */
    private int fileState = 0;
    private int downloadPercent;
    private boolean editEnable;
    private boolean selected;
    private int contentType;
    private int resultCode;
    private int groupNum;
    private double longitude;
    private double latitude;
    private int type;
    private String downloadOffset;
    private boolean fileIsPrivate;

    public LocalFileInfo() {
    }

    /**
     * Sets only the group name, and every other field keeps its default. For equals, such an entry
     * therefore has type 0, fileId 0 and a null file name and remote path.
     */
    public LocalFileInfo(String fileGroupName) {
        this.fileGroupName = fileGroupName;
    }

    public LocalFileInfo(String fileGroupName, int groupNum) {
        this.fileGroupName = fileGroupName;
        this.groupNum = groupNum;
    }

    /**
     * Assigns all 25 fields from the arguments in declaration order, with no checks. Several
     * neighbouring parameters share a type, such as fileDate and fileTime or longitude and
     * latitude, so swapping two arguments still compiles and stores the wrong values.
     */
    public LocalFileInfo(String fileName, long fileId, long fileSize, String dataSource, String remotePath, String fileDate, String fileTime, long fileTimeMillis, String fileGroupName, String fileSizeUnit, int status, String localPath, String thumbnailUrl, int fileState, int downloadPercent, boolean editEnable, boolean selected, int contentType, int resultCode, int groupNum, double longitude, double latitude, int type, String downloadOffset, boolean fileIsPrivate) {
        this.fileName = fileName;
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.dataSource = dataSource;
        this.remotePath = remotePath;
        this.fileDate = fileDate;
        this.fileTime = fileTime;
        this.fileTimeMillis = fileTimeMillis;
        this.fileGroupName = fileGroupName;
        this.fileSizeUnit = fileSizeUnit;
        this.status = status;
        this.localPath = localPath;
        this.thumbnailUrl = thumbnailUrl;
        this.fileState = fileState;
        this.downloadPercent = downloadPercent;
        this.editEnable = editEnable;
        this.selected = selected;
        this.contentType = contentType;
        this.resultCode = resultCode;
        this.groupNum = groupNum;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.downloadOffset = downloadOffset;
        this.fileIsPrivate = fileIsPrivate;
    }

    /**
     * Rebuilds an object by reading values in the exact sequence writeToParcel writes them. Parcel
     * data carries no field names, so each read must match both the position and the type of its
     * write, and any change to one method needs the same change in the other.
     */
    public LocalFileInfo(Parcel in) {
        fileName = in.readString();
        fileId = in.readLong();
        fileSize = in.readLong();
        dataSource = in.readString();
        remotePath = in.readString();
        fileDate = in.readString();
        fileTime = in.readString();
        fileTimeMillis = in.readLong();
        fileGroupName = in.readString();
        fileSizeUnit = in.readString();
        status = in.readInt();
        localPath = in.readString();
        thumbnailUrl = in.readString();
        fileState = in.readInt();
        downloadPercent = in.readInt();
        // Booleans travel as single bytes: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true. For example, selected = true goes out as 1 and
        // comes back as true.
        editEnable = in.readByte() != 0;
        selected = in.readByte() != 0;
        contentType = in.readInt();
        resultCode = in.readInt();
        groupNum = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
        type = in.readInt();
        downloadOffset = in.readString();
        fileIsPrivate = in.readByte() != 0;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDataSource() {
        return dataSource;
    }


    public String getDownloadOffset() {
        return downloadOffset;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public boolean getEditEnable() {
        return editEnable;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFileGroupName() {
        return fileGroupName;
    }

    public long getFileId() {
        return fileId;
    }

    public boolean getFileIsPrivate() {
        return fileIsPrivate;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileSizeUnit() {
        return fileSizeUnit;
    }

    public int getFileState() {
        return fileState;
    }

    public String getFileTime() {
        return fileTime;
    }

    public long getFileTimeMillis() {
        return fileTimeMillis;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocalPath() {
        return localPath;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDownloadOffset(String downloadOffset) {
        this.downloadOffset = downloadOffset;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public void setFileGroupName(String fileGroupName) {
        this.fileGroupName = fileGroupName;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileIsPrivate(boolean fileIsPrivate) {
        this.fileIsPrivate = fileIsPrivate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSizeUnit(String fileSizeUnit) {
        this.fileSizeUnit = fileSizeUnit;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setFileTimeMillis(long fileTimeMillis) {
        this.fileTimeMillis = fileTimeMillis;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field except fileIsPrivate, with string values in single quotes and null
        // strings printed as null.
        return "{" +
                "fileName='" + fileName + '\'' +
                ", fileId=" + fileId +
                ", fileSize=" + fileSize +
                ", dataSource='" + dataSource + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", fileDate='" + fileDate + '\'' +
                ", fileTime='" + fileTime + '\'' +
                ", fileTimeMillis=" + fileTimeMillis +
                ", fileGroupName='" + fileGroupName + '\'' +
                ", fileSizeUnit='" + fileSizeUnit + '\'' +
                ", status=" + status +
                ", localPath='" + localPath + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", fileState=" + fileState +
                ", downloadPercent=" + downloadPercent +
                ", editEnable=" + editEnable +
                ", selected=" + selected +
                ", contentType=" + contentType +
                ", resultCode=" + resultCode +
                ", groupNum=" + groupNum +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", type=" + type +
                ", downloadOffset='" + downloadOffset + '\'' +
                '}';
    }

    /**
     * Equality looks at type, id, name, remote path and group name, so distinct files and distinct
     * group headers of the same type are not equal.
     */
    @Override
    public boolean equals(Object o) {
        // Checks identity first, then requires the exact same class, so a subclass instance never
        // equals a LocalFileInfo even when its fields match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalFileInfo that = (LocalFileInfo) o;
        // Objects.equals treats two nulls as equal, so entries whose other identity fields keep
        // their defaults compare by group name alone. Two entries built with the one-argument
        // constructor from "A" and "B" are unequal. Two built from the same name are equal even if
        // their groupNum differs.
        return getType() == that.getType()
                && fileId == that.fileId
                && Objects.equals(fileName, that.fileName)
                && Objects.equals(remotePath, that.remotePath)
                && Objects.equals(fileGroupName, that.fileGroupName);
    }

    /**
     * Hashes the same fields as equals, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        // Every hashed field has a setter. Changing type, fileId, fileName, remotePath or
        // fileGroupName while the object is a HashMap key or HashSet member leaves it filed under
        // its old hash, and lookups miss it until it is removed and added again.
        return Objects.hash(getType(), fileId, fileName, remotePath, fileGroupName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 25 fields in declaration order: strings with writeString, which keeps null,
        // numbers with their matching width, and booleans as one byte each. The Parcel constructor
        // reads them back in the same order.
        dest.writeString(fileName);
        dest.writeLong(fileId);
        dest.writeLong(fileSize);
        dest.writeString(dataSource);
        dest.writeString(remotePath);
        dest.writeString(fileDate);
        dest.writeString(fileTime);
        dest.writeLong(fileTimeMillis);
        dest.writeString(fileGroupName);
        dest.writeString(fileSizeUnit);
        dest.writeInt(status);
        dest.writeString(localPath);
        dest.writeString(thumbnailUrl);
        dest.writeInt(fileState);
        dest.writeInt(downloadPercent);
        dest.writeByte((byte) (editEnable ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(contentType);
        dest.writeInt(resultCode);
        dest.writeInt(groupNum);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(type);
        dest.writeString(downloadOffset);
        dest.writeByte((byte) (fileIsPrivate ? 1 : 0));
    }

    /**
     * Android rebuilds objects, and arrays of them, from a Parcel through this creator, for
     * example when a LocalFileInfo is put into an Intent extra or a Bundle and read back.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<LocalFileInfo> CREATOR = new Parcelable.Creator<LocalFileInfo>() {
        @Override
        public LocalFileInfo createFromParcel(Parcel source) {
            return new LocalFileInfo(source);
        }

        @Override
        public LocalFileInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new LocalFileInfo[size];
        }
    };
}
