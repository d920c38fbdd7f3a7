/*
 * Carries one settings entry: its command, an optional parent entry, type, name id, raw source
 * text, key, value and selected flag. It can be passed between Android components as a Parcelable.
 * Equality and hashing use cmd alone, so entries with the same command match even when their value
 * or selection differs.
 */
package com.lornenex.pro.dvr.app.bean

import android.os.Parcel
import android.os.Parcelable

data class SettingItemContent(
    val cmd: String?,
    val parentItemContent: SettingItemContent?,
    var itemType: Int,
    val itemName: Int = -1,
    val originItem: String?,// 原始的对象
    var itemKey: String?,
    var itemVal: String?,
    var selected: Boolean = false,// 默认不是选中的
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field requires changing both methods together, or every later field is read from the wrong
     * place.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(
            SettingItemContent::class.java.classLoader
        ),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmd)
        // The parent is written in full and recursively, so each entry in a chain of parents is
        // written out again.
        parcel.writeParcelable(parentItemContent, flags)
        parcel.writeInt(itemType)
        parcel.writeInt(itemName)
        parcel.writeString(originItem)
        parcel.writeString(itemKey)
        parcel.writeString(itemVal)
        // The boolean is stored as one byte, 1 or 0, and the constructor reads any non-zero byte
        // as true.
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The alternative settings list (DeviceOptionListAct, its adapter and diff callback) reads the fields through these.
    fun fetchCmd(): String? = cmd
    fun fetchParentItemContent(): SettingItemContent? = parentItemContent
    fun fetchItemType(): Int = itemType
    fun fetchItemName(): Int = itemName
    fun fetchOriginItem(): String? = originItem
    fun fetchItemKey(): String? = itemKey
    fun fetchItemVal(): String? = itemVal
    fun fetchSelected(): Boolean = selected

    /**
     * Only cmd is compared. For example, two entries with cmd "A" but selected true and false are
     * equal, and they share a hashCode in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingItemContent) return false
        if (cmd != other.cmd) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return cmd?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SettingItemContent(cmd=$cmd, parentItemContent=$parentItemContent, itemType=$itemType, itemName=$itemName, originItem=$originItem, itemKey=$itemKey, itemVal=$itemVal, isSelected=$selected)"
    }

    companion object CREATOR : Parcelable.Creator<SettingItemContent> {
        override fun createFromParcel(parcel: Parcel): SettingItemContent {
            return SettingItemContent(parcel)
        }

        override fun newArray(size: Int): Array<SettingItemContent?> {
            return arrayOfNulls(size)
        }
    }
}
