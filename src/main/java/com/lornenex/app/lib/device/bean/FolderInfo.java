/*
 * Stores a folder's location, ids, name, media type and tab-label resource as plain mutable
 * fields, and carries them between screens as a Parcelable. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, so the two methods must always change
 * together.
 */
package com.lornenex.app.lib.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of the file-manager stack (FileManagerAct's tabs), written from its callers: where it
 * lies (dirType 10 = the phone), which folder of the card (folderId / cardFolderId / folderType,
 * 102 / 202 videos, 103 / 203 photos), its media type and the string naming its tab.
 */
public class FolderInfo implements Parcelable {
    private long dirType;
    private long folderId;
    private long cardFolderId;
    private long folderType;
    private String folderName;
    private int mediaType;
    private int nameRes;

    public FolderInfo() {
    }

    /**
     * Sets only location, id, name and media type. cardFolderId, folderType and nameRes stay 0
     * until their setters are called.
     */
    public FolderInfo(long dirType, long folderId, String folderName, int mediaType) {
        this.dirType = dirType;
        this.folderId = folderId;
        this.folderName = folderName;
        this.mediaType = mediaType;
    }

    /**
     * Reads four longs, then the name, then two ints, matching writeToParcel's order. If the order
     * drifts, every later field shifts: for example, swapping the two ints would load the tab's
     * string resource into mediaType.
     */
    protected FolderInfo(Parcel in) {
        dirType = in.readLong();
        folderId = in.readLong();
        cardFolderId = in.readLong();
        folderType = in.readLong();
        folderName = in.readString();
        mediaType = in.readInt();
        nameRes = in.readInt();
    }

    public long getDirType() { return dirType; }
    public void setDirType(long dirType) { this.dirType = dirType; }
    public long getFolderId() { return folderId; }
    public void setFolderId(long folderId) { this.folderId = folderId; }
    public long getCardFolderId() { return cardFolderId; }
    public void setCardFolderId(long cardFolderId) { this.cardFolderId = cardFolderId; }
    public long getFolderType() { return folderType; }
    public void setFolderType(long folderType) { this.folderType = folderType; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public int getNameRes() { return nameRes; }
    public void setNameRes(int nameRes) { this.nameRes = nameRes; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor expects, so a new field must
        // go at the same position in both methods.
        dest.writeLong(dirType);
        dest.writeLong(folderId);
        dest.writeLong(cardFolderId);
        dest.writeLong(folderType);
        dest.writeString(folderName);
        dest.writeInt(mediaType);
        dest.writeInt(nameRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a FolderInfo from a Parcel, for
     * example one passed in an Intent or a Bundle.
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
