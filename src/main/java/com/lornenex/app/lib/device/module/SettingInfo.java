/*
 * Holds one settings row as a display name, key and value, plus whether it is selected and whether
 * it can be clicked, and carries it across Android parcels. The five values are written and read
 * back in one fixed order, so the Parcel constructor rebuilds a row with the same values.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class SettingInfo implements Parcelable {
    /**
     * These strings may be null; Parcel string methods carry null through, so a null here comes
     * back as null after unparceling.
     */
    @Nullable private String itemName;
    @Nullable private String key;
    @Nullable private String value;
    private boolean isSelected;
    private boolean isClickEnable;

    public SettingInfo(
            @Nullable String itemName,
            @Nullable String key,
            @Nullable String value,
            boolean isSelected,
            boolean isClickEnable) {
        this.itemName = itemName;
        this.key = key;
        this.value = value;
        this.isSelected = isSelected;
        this.isClickEnable = isClickEnable;
    }

    @Nullable
    public String getItemName() {
        return itemName;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isClickEnable() {
        return isClickEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        this.isClickEnable = clickEnable;
    }

    public void setItemName(@Nullable String itemName) {
        this.itemName = itemName;
    }

    public void setKey(@Nullable String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        dest.writeString(this.key);
        dest.writeString(this.value);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClickEnable ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all strings null and both flags false, the Java defaults.
     */
    public SettingInfo() {}

    public SettingInfo(Parcel in) {
        this.itemName = in.readString();
        this.key = in.readString();
        this.value = in.readString();
        // Any nonzero byte reads as true, so a value written as 1 restores to true and 0 restores
        // to false.
        this.isSelected = in.readByte() != 0;
        this.isClickEnable = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to create instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SettingInfo> CREATOR =
            new Parcelable.Creator<SettingInfo>() {
                @Override
                public SettingInfo createFromParcel(Parcel source) {
                    return new SettingInfo(source);
                }

                @Override
                public SettingInfo[] newArray(int size) {
                    return new SettingInfo[size];
                }
            };
}
