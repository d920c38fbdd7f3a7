/*
 * Record pairing a command string with an ssid and an optional numeric id, passed between Android
 * components as a Parcelable.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

public class DvrInfoCmdInfo implements Parcelable {
    private Long cmdId;
    private String cmd;
    private String ssid;

    public DvrInfoCmdInfo() {
    }

    /**
     * A leading flag byte says whether an id follows. A 0 means the id is null and no long is
     * read; any other value means a long comes next, then cmd and ssid.
     */
    public DvrInfoCmdInfo(Parcel in) {
        if (in.readByte() == 0) {
            cmdId = null;
        } else {
            cmdId = in.readLong();
        }
        cmd = in.readString();
        ssid = in.readString();
    }

    public DvrInfoCmdInfo(Long cmdId, String cmd, String ssid) {
        this.cmdId = cmdId;
        this.cmd = cmd;
        this.ssid = ssid;
    }

    public String getCmd() {
        return cmd;
    }

    public Long getCmdId() {
        return cmdId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is needed because writeLong on a null Long would throw NullPointerException on
        // unboxing. For example, a null cmdId writes 0, cmd, ssid, while a cmdId of 7 writes 1, 7,
        // cmd, ssid.
        if (cmdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(cmdId);
        }
        dest.writeString(cmd);
        dest.writeString(ssid);
    }

    public static final Parcelable.Creator<DvrInfoCmdInfo> CREATOR = new Parcelable.Creator<DvrInfoCmdInfo>() {
        @Override
        public DvrInfoCmdInfo createFromParcel(Parcel source) {
            return new DvrInfoCmdInfo(source);
        }

        @Override
        public DvrInfoCmdInfo[] newArray(int size) {
            return new DvrInfoCmdInfo[size];
        }
    };
}
