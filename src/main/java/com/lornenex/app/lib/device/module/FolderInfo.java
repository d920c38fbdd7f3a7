/*
 * Holds one album folder row and makes it Parcelable, so it can be passed between Android
 * components. writeToParcel and the protected Parcel constructor must write and read the same
 * fields in the same order. daoSession is the only field they skip, so a rebuilt copy has no
 * session attached.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

/** A folder of the album: where its files are and which media type it holds. */
public class FolderInfo implements Parcelable {
    private Long number;
    private String childPath;
    private int mediaType;
    private String parentPath;
    private int use;
    /** The tab title's string resource. */
    private int textRes;
    /** The greenDAO session FolderInfoDao attaches (greenDAO's entity hook); not parcelled. */
    private transient com.lornenex.app.lib.device.db.DaoSession daoSession;

    public FolderInfo() {
    }

    /**
     * Leaves textRes at 0; it can only be set through setTextRes.
     */
    public FolderInfo(Long number, String childPath, int mediaType, String parentPath, int use) {
        this.number = number;
        this.childPath = childPath;
        this.mediaType = mediaType;
        this.parentPath = parentPath;
        this.use = use;
    }

    public void __setDaoSession(com.lornenex.app.lib.device.db.DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    protected FolderInfo(Parcel in) {
        // Reads the marker byte that writeToParcel puts first: 0 means number was null, and any
        // other value means a long follows.
        number = in.readByte() == 0 ? null : in.readLong();
        childPath = in.readString();
        mediaType = in.readInt();
        parentPath = in.readString();
        use = in.readInt();
        textRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Long may be null but writeLong cannot carry null, so a marker byte comes first. For
        // example, number 7 writes byte 1 and then 7, while null writes only byte 0.
        if (number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(number);
        }
        // childPath, mediaType, parentPath, use and textRes follow in exactly the order the Parcel
        // constructor reads them. A new field must be added at the same spot in both methods, or
        // every later field is read wrongly.
        dest.writeString(childPath);
        dest.writeInt(mediaType);
        dest.writeString(parentPath);
        dest.writeInt(use);
        dest.writeInt(textRes);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Lets Android rebuild single FolderInfo objects and arrays of them from a Parcel.
     */
    public static final Creator<FolderInfo> CREATOR = new Creator<FolderInfo>() {
        @Override
        public FolderInfo createFromParcel(Parcel in) {
            return new FolderInfo(in);
        }

        @Override
        public FolderInfo[] newArray(int size) {
            return new FolderInfo[size];
        }
    };
}
