/*
 * Holds one record read from XML by the Simple XML framework and passed between Android components
 * as a Parcelable. The XML deserializer, the setters for the command fields or the Parcel
 * constructor fill the fields. writeToParcel and that constructor must use the same field order so
 * that a round trip restores every field.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict parsing skips XML elements that have no matching field instead of failing. Because
 * every element is also optional, a missing one leaves a string field null and an int field 0.
 */
@Root(strict = false)
public class CommonInfo implements Parcelable {

    @Element(required = false)
    private String Cmd;
    @Element(required = false)
    private String Status;
    @Element(required = false)
    private String Value;
    @Element(required = false)
    private String String;
    @Element(required = false)
    private int index;
    /**
     * These four fields map to explicit element names and have getters but no setters, so only the
     * XML parser or a Parcel fills them.
     */
    @Element(name = "Model", required = false)
    private String model;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "versionCode", required = false)
    private int versionCode;
    @Element(name = "Web", required = false)
    private String web;

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getWeb() {
        return web;
    }


    public CommonInfo() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong value.
     */
    public CommonInfo(Parcel in) {
        this.Cmd = in.readString();
        this.Status = in.readString();
        this.Value = in.readString();
        this.String = in.readString();
        this.index = in.readInt();
        this.model = in.readString();
        this.version = in.readString();
        this.versionCode = in.readInt();
        this.web = in.readString();
    }


    public String getCmd() {
        return Cmd;
    }

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public String getValue() {
        return Value;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setString(String string) {
        String = string;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public String toString() {
        // Prints only the first five fields and leaves out model, version, versionCode and web.
        return "{" +
                "Cmd='" + Cmd + '\'' +
                ", Status='" + Status + '\'' +
                ", Value='" + Value + '\'' +
                ", String='" + String + '\'' +
                ", index=" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Cmd);
        dest.writeString(this.Status);
        dest.writeString(this.Value);
        dest.writeString(this.String);
        dest.writeInt(this.index);
        dest.writeString(this.model);
        dest.writeString(this.version);
        dest.writeInt(this.versionCode);
        dest.writeString(this.web);
    }

    /**
     * Android recreates instances from a Parcel through this creator, which delegates to the
     * Parcel constructor and also supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<CommonInfo> CREATOR = new Parcelable.Creator<CommonInfo>() {
        @Override
        public CommonInfo createFromParcel(Parcel source) {
            return new CommonInfo(source);
        }


        @Override
        public CommonInfo[] newArray(int size) {
            return new CommonInfo[size];
        }
    };
}
