/*
 * Holds one scanned device: its name, BSSID, MAC, icon resource, size and connect flag. It is
 * Parcelable, so it can travel in an Intent or a Bundle.
 */
package com.lornenex.pro.dvr.app.control.impl

import android.os.Parcel
import android.os.Parcelable

/**
 * @property deviceName 设备名称;
 * @property mac WiFi mac
 */
data class ScanResultInfo(val deviceName: String?,
                          val bssid: String?,
                          val mac: String?,
                          /* 设备icon */
                          var iconRes : Int = -1,
                          var width: Int = 0,
                          var height: Int = 0,
                          val connectType: Boolean) : Parcelable {

    /**
     * Named CREATOR so the Android parcel machinery finds it. newArray returns slots filled with
     * null.
     */
    companion object CREATOR : Parcelable.Creator<ScanResultInfo> {
        override fun createFromParcel(parcel: Parcel): ScanResultInfo {
            return ScanResultInfo(parcel)
        }

        override fun newArray(size: Int): Array<ScanResultInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three strings, three ints,
     * then one byte. Changing either order misreads every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
        parcel.writeString(bssid)
        parcel.writeString(mac)
        parcel.writeInt(iconRes)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // The boolean is written as one byte, 1 or 0. The reading constructor treats any nonzero
        // byte as true.
        parcel.writeByte(if (connectType) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
