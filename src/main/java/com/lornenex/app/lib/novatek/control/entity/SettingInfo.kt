/*
 * Describes one setting entry with a display name, key, value, a selected flag and a clickable
 * flag, and lets it travel in a Parcel. The Parcel constructor reads back fields in the order
 * writeToParcel writes them, CREATOR builds instances for the framework, and equals and hashCode
 * compare all five fields.
 */
package com.lornenex.app.lib.novatek.control.entity

import android.os.Parcel
import android.os.Parcelable

data class SettingInfo(
        var itemName: String? = null,
        var key: String? = null,
        var value: String? = null,
        var isSelected: Boolean = false,
        var isClickEnable: Boolean = true
) : Parcelable {
    /**
     * Order must mirror writeToParcel: three strings, then the two flags as bytes where non-zero
     * means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemName)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isClickEnable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SettingInfo)
            return false
        if (this.itemName != other.itemName)
            return false
        if (this.key != other.key)
            return false
        if (this.value != other.value)
            return false
        return isSelected == other.isSelected && isClickEnable == other.isClickEnable
    }

    override fun hashCode(): Int {
        // Example: null strings with both flags true gives 0, 0, 1, then 32; the flags change the
        // hash just as they change equality.
        return ((((itemName?.hashCode()?: 0) * 31 +
                (key?.hashCode() ?: 0)) * 31 +
                (value?.hashCode() ?: 0)) * 31 +
                (if (isSelected) 1 else 0)) * 31 +
                (if (isClickEnable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SettingInfo> {
        override fun createFromParcel(parcel: Parcel): SettingInfo {
            return SettingInfo(parcel)
        }

        override fun newArray(size: Int): Array<SettingInfo?> {
            return arrayOfNulls(size)
        }
    }

}
