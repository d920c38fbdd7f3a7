/*
 * Pairs a position with an optional list of LocalFileInfo; equality and hashing cover both values.
 */
package com.lornenex.app.lib.device.module

import java.util.ArrayList

/**
 * 预览界面的数据对象
 */

data class PreviewEntity(@field:PreviewType
                         var position: Int = 0, var list: ArrayList<LocalFileInfo>? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewEntity) return false
        if (position != other.position) return false
        if (list != other.list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = position
        // A null list adds 0, so position 3 with no list hashes to 93.
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }
}
