package com.lornenex.app.lib.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A file (or a list row: 1 group header, 2 file, 3 empty placeholder) of the file-manager stack,
 * written from its callers. The stack's files read some values under several names, kept here as
 * one value each: itemType / fileType, groupName / groupTitle, fileName / displayName,
 * selected / isChecked, editMode / isEditing / isSelectMode. Two entries are the same file when
 * name and path match.
 */
public class FileInfo implements Parcelable {
    private int itemType = 2;
    private int mediaType;
    private String fileName;
    private String filePath;
    private String localPath;
    private String thumbnailPath;
    private String url;
    private String thumbnailUrl;
    private String groupName;
    private boolean selected;
    private boolean editMode;

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        itemType = in.readInt();
        mediaType = in.readInt();
        fileName = in.readString();
        filePath = in.readString();
        localPath = in.readString();
        thumbnailPath = in.readString();
        url = in.readString();
        thumbnailUrl = in.readString();
        groupName = in.readString();
        selected = in.readByte() != 0;
        editMode = in.readByte() != 0;
    }

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getFileType() { return itemType; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getDisplayName() { return fileName; }
    public String getTitle() { return fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    /** The phone copy's path under the player's short name (empty: the file is played online). */
    public String K() { return localPath; }
    /** "phone" for a file with no dashcam address (a phone file), else "device". */
    public String getStorageType() { return url == null || url.isEmpty() ? "phone" : "device"; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    /** The file's address on the dashcam. */
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupTitle() { return groupName; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isChecked() { return selected; }
    public boolean isEditMode() { return editMode; }
    public void setEditMode(boolean editMode) { this.editMode = editMode; }
    public boolean isEditing() { return editMode; }
    public boolean isSelectMode() { return editMode; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileInfo)) return false;
        FileInfo other = (FileInfo) o;
        return Objects.equals(fileName, other.fileName)
                && Objects.equals(filePath, other.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName, filePath);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeInt(mediaType);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(localPath);
        dest.writeString(thumbnailPath);
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(groupName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (editMode ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
