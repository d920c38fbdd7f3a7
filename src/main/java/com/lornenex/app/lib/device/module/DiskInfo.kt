/*
 * Carries multi-disk state, a current and target disk, a target name, an index with a total count
 * and a file name, so it can be passed through an Android Parcel. writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order, CREATOR rebuilds instances from that
 * stream, and equals and hashCode compare every field.
 */
package com.lornenex.app.lib.device.module

import android.os.Parcel
import android.os.Parcelable

data class DiskInfo(
        var hasMultiDisk: Boolean = false,
        var curDisk: String? = null,
        var targetDisk: String? = null,
        var targetDiskName: String? = null,
        var exeIndex: Int = 0,
        var totalCount: Int = 0,
        var exeFileName: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any non-zero byte means true,
     * and null strings fill the nullable fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel has no boolean write here, so true is stored as byte 1 and false as 0.
        parcel.writeByte(if (hasMultiDisk) 1 else 0)
        parcel.writeString(curDisk)
        parcel.writeString(targetDisk)
        parcel.writeString(targetDiskName)
        parcel.writeInt(exeIndex)
        parcel.writeInt(totalCount)
        parcel.writeString(exeFileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is DiskInfo)
            return false
        if (this.hasMultiDisk != other.hasMultiDisk)
            return false
        if (this.curDisk != other.curDisk)
            return false
        if (this.targetDisk != other.targetDisk)
            return false
        if (this.targetDiskName != other.targetDiskName)
            return false
        if (this.exeIndex != other.exeIndex)
            return false
        if (this.totalCount != other.totalCount)
            return false
        return this.exeFileName == other.exeFileName
    }

    override fun hashCode(): Int {
        // Example: hasMultiDisk true, all strings null, exeIndex 2, totalCount 5 gives 31, 961,
        // 29791, 923523, 28629218, then 887505758; larger values wrap silently in Int arithmetic.
        return ((((((if (hasMultiDisk) 1 else 0) * 31 +
                (curDisk?.hashCode() ?: 0)) * 31 +
                (targetDisk?.hashCode() ?: 0)) * 31 +
                (targetDiskName?.hashCode() ?: 0)) * 31 +
                exeIndex) * 31 +
                totalCount) * 31 +
                (exeFileName?.hashCode() ?: 0)
    }

    /**
     * The Parcelable contract looks up this CREATOR to rebuild DiskInfo objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<DiskInfo> {
        override fun createFromParcel(parcel: Parcel): DiskInfo {
            return DiskInfo(parcel)
        }

        override fun newArray(size: Int): Array<DiskInfo?> {
            return arrayOfNulls(size)
        }
    }

}
