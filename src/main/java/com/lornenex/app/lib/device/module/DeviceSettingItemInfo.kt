/*
 * Holds one device setting row with its text, on/off state, volume, value, optional menu options
 * and ItemType, but makes identity rest on itemId alone.
 */
package com.lornenex.app.lib.device.module

import java.io.Serializable
import java.util.Objects

data class DeviceSettingItemInfo(
        var itemId: String,
        var itemName: String = "",
        var itemContent: String = "",
        var itemState: Boolean = false,
        var volume: Int = 0,
        var itemValue: String = "",
        var optionList: WiFiMenuInfo.ItemBean.MenuListBean? = null,
        var type: ItemType
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        try {
            // Any other type makes this cast throw, and the catch turns that into false; the other
            // fields never affect equality.
            val otherInfo = other as DeviceSettingItemInfo
            return otherInfo.itemId == this.itemId
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Only itemId is hashed, matching equals, so rows with equal ids land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(itemId)
    }
}
