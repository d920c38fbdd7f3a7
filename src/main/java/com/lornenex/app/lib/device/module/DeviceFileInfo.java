/*
 * Carries one album entry between the file list, the download queue and the screens, as plain
 * fields with accessors plus a Parcelable form for passing it in an Intent or Bundle. The parcel
 * constructor reads the 24 fields back in exactly the order writeToParcel writes them. Adding or
 * moving a field means changing both in step, or every later field lands in the wrong slot. Size
 * and progress are each kept twice, as a number and as display text, and the setters never update
 * one from the other.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

/** One file of the album, on the dashcam or on the phone, or a group header (viewType) of such files. */
public class DeviceFileInfo implements Parcelable {
    /**
     * Boxed so it may be null; writeValue and readValue carry that null across the parcel, which
     * writeLong could not.
     */
    private Long id;
    private String name;
    private String groupName;
    private String folder;
    private String childPath;
    /**
     * mediaType, viewType, use and downloadState are bare ints; this class defines no constants or
     * checks for their values.
     */
    private int mediaType;
    private int viewType;
    private String dataSource;
    /**
     * DownloadInfoImpl passes this to okdownload as the address to fetch and tags the task with
     * the whole entry.
     */
    private String absolutePath;
    private String thumbnailPath;
    private String localPath;
    private long length;
    private String strLength;
    private long time;
    private String createTime;
    private long timestamp;
    /**
     * An int flag rather than a boolean, written to the parcel as is.
     */
    private int isLocked;
    /**
     * The selection flags travel through the parcel too, so a rebuilt entry keeps its selected
     * state.
     */
    private boolean isSelected;
    private boolean enableSelector;
    private boolean isInternal;
    private int use;
    private int downloadState;
    private int downloadedProgress;
    private String strDownloadedProgress;

    public DeviceFileInfo() {
    }

    protected DeviceFileInfo(Parcel in) {
        // Reads the boxed Long or null written by writeValue(id); Long's class loader resolves the
        // boxed type.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        groupName = in.readString();
        folder = in.readString();
        childPath = in.readString();
        mediaType = in.readInt();
        viewType = in.readInt();
        dataSource = in.readString();
        absolutePath = in.readString();
        thumbnailPath = in.readString();
        localPath = in.readString();
        length = in.readLong();
        strLength = in.readString();
        time = in.readLong();
        createTime = in.readString();
        timestamp = in.readLong();
        isLocked = in.readInt();
        // Booleans travel as ints: any non-zero value reads as true, matching the 1 and 0 written
        // below.
        isSelected = in.readInt() != 0;
        enableSelector = in.readInt() != 0;
        isInternal = in.readInt() != 0;
        use = in.readInt();
        downloadState = in.readInt();
        downloadedProgress = in.readInt();
        strDownloadedProgress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's layout; the constructor above must read in the same sequence.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(groupName);
        dest.writeString(folder);
        dest.writeString(childPath);
        dest.writeInt(mediaType);
        dest.writeInt(viewType);
        dest.writeString(dataSource);
        dest.writeString(absolutePath);
        dest.writeString(thumbnailPath);
        dest.writeString(localPath);
        dest.writeLong(length);
        dest.writeString(strLength);
        dest.writeLong(time);
        dest.writeString(createTime);
        dest.writeLong(timestamp);
        dest.writeInt(isLocked);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(enableSelector ? 1 : 0);
        dest.writeInt(isInternal ? 1 : 0);
        dest.writeInt(use);
        dest.writeInt(downloadState);
        dest.writeInt(downloadedProgress);
        dest.writeString(strDownloadedProgress);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR to rebuild entries from a parcel; each rebuilt entry is a
     * separate object, so changes to it do not reach the sender's.
     */
    public static final Creator<DeviceFileInfo> CREATOR = new Creator<DeviceFileInfo>() {
        @Override
        public DeviceFileInfo createFromParcel(Parcel in) {
            return new DeviceFileInfo(in);
        }

        @Override
        public DeviceFileInfo[] newArray(int size) {
            return new DeviceFileInfo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getStrLength() {
        return strLength;
    }

    public void setStrLength(String strLength) {
        this.strLength = strLength;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isEnableSelector() {
        return enableSelector;
    }

    public void setEnableSelector(boolean enableSelector) {
        this.enableSelector = enableSelector;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean isInternal) {
        this.isInternal = isInternal;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadedProgress() {
        return downloadedProgress;
    }

    public void setDownloadedProgress(int downloadedProgress) {
        this.downloadedProgress = downloadedProgress;
    }

    public String getStrDownloadedProgress() {
        return strDownloadedProgress;
    }

    public void setStrDownloadedProgress(String strDownloadedProgress) {
        this.strDownloadedProgress = strDownloadedProgress;
    }

    // The file manager's download dialog (FileDownloadDialogFrag) reads the progress under these names.
    public long currentProgress() {
        // Widens the stored int without scaling, so a downloadedProgress of 42 reads as 42L.
        return downloadedProgress;
    }

    public String downloadedSize() {
        // Returns the text as last set, null before any setStrDownloadedProgress call; it is not
        // built from the numeric progress.
        return strDownloadedProgress;
    }

    public String totalSize() {
        // Returns strLength as stored, not text computed from length.
        return getStrLength();
    }
}
