/*
 * A menu option mapped from XML elements "Index" and "Id" that can also be passed through an
 * Android Parcel, with extra tabId, parentCmd and selected state. Equality and hashing use only
 * Index, while sorting uses Id, compared as numbers when both parse as floats and as strings
 * otherwise. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.simpleframework.xml.Element;

/**
 * 菜单配置项
 */
public class DashcamMenuOptionInfo implements Parcelable, Comparable<DashcamMenuOptionInfo> {

    /**
     * tabId and parentCmd have no XML annotation, so only constructors, setters or a Parcel set
     * them.
     */
    private String tabId;

    private String parentCmd;

    @Element(name = "Index", required = false)
    private String Index;

    @Element(name = "Id", required = false)
    private String Id;

    @Element(required = false)
    private boolean isSelected;

    public DashcamMenuOptionInfo(String tabId, String parentCmd, String index, String id) {
        this.tabId = tabId;
        this.parentCmd = parentCmd;
        Index = index;
        Id = id;
    }

    /**
     * Setting only Index is enough to build an object that equals() matches against any option
     * with the same Index.
     */
    public DashcamMenuOptionInfo(String index) {
        Index = index;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getParentCmd() {
        return parentCmd;
    }

    public void setParentCmd(String parentCmd) {
        this.parentCmd = parentCmd;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String Index) {
        this.Index = Index;
    }

    public String getId() {
        // Newlines are stripped only here; toString and compareTo read the raw field and still see
        // them.
        return Id == null ? null : Id.replace("\n","");
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "DeviceMenuOptionInfo{" + "tabId=" + tabId + ", parentCmd='" + parentCmd
                + '\'' + ", Index='" + Index + '\'' + ", Id='" + Id + '\'' + ", isSelected=" + isSelected + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DashcamMenuOptionInfo)) return false;
        DashcamMenuOptionInfo that = (DashcamMenuOptionInfo) o;
        // Id, tabId, parentCmd and isSelected are ignored, so compareTo can return nonzero for two
        // equal options.
        return Objects.equals(Index, that.Index);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null Index hashes to 0, as Objects.equals treats two nulls as
        // equal.
        return Index != null ? Index.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them back, with the boolean
        // as byte 1 or 0.
        dest.writeString(this.tabId);
        dest.writeString(this.parentCmd);
        dest.writeString(this.Index);
        dest.writeString(this.Id);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public DashcamMenuOptionInfo(Parcel in) {
        this.tabId = in.readString();
        this.parentCmd = in.readString();
        this.Index = in.readString();
        this.Id = in.readString();
        // Any nonzero byte reads as true.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DashcamMenuOptionInfo> CREATOR = new Parcelable.Creator<DashcamMenuOptionInfo>() {
        @Override
        public DashcamMenuOptionInfo createFromParcel(Parcel source) {
            return new DashcamMenuOptionInfo(source);
        }

        @Override
        public DashcamMenuOptionInfo[] newArray(int size) {
            return new DashcamMenuOptionInfo[size];
        }
    };

    public DashcamMenuOptionInfo() {

    }

    @Override
    public int compareTo(DashcamMenuOptionInfo o) {
        // A null Id on this object sorts first (two null Ids are equal), and this check runs
        // before the check for a null argument.
        if (this.Id == null) {
            return o != null && o.Id == null ? 0 : -1;
        }
        if (o == null) {
            return 1;
        }
        if (o.Id == null) {
            return 1;
        }
        // Numeric comparison orders "2.5" before "10" (2.5 - 10 = -7.5 gives -1), whereas a string
        // comparison would put "10" first.
        try {
            float val1 = Float.parseFloat(this.Id);
            float val2 = Float.parseFloat(o.Id);
            float val = val1 - val2;
            if (val == 0) {
                return 0;
            } else if (val > 0) {
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            // If either Id fails to parse, such as "auto", the parse exception lands here and the
            // raw strings are compared lexicographically.
            return this.Id.compareTo(o.Id);
        }
    }
}
