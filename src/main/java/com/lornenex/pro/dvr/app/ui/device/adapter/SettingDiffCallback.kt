/*
 * Tells DiffUtil how to compare setting rows: two rows count as the same item when their fetchCmd
 * values match. They count as unchanged only when five fields all match: command, name, key, value
 * and selected state. Each mismatch is logged at debug level with both items.
 */
package com.lornenex.pro.dvr.app.ui.device.adapter

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.lornenex.pro.dvr.app.bean.SettingItemContent

class SettingDiffCallback : DiffUtil.ItemCallback<SettingItemContent>() {

    override fun areItemsTheSame(
        oldItem: SettingItemContent,
        newItem: SettingItemContent
    ): Boolean {
        val result = oldItem.fetchCmd() == newItem.fetchCmd()
        if (!result) {
            Log.d(
                "TAG", "areItemsTheSame: \n$oldItem\n$newItem"
            )
        }
        return result
    }

    override fun areContentsTheSame(
        oldItem: SettingItemContent,
        newItem: SettingItemContent
    ): Boolean {
        // fetchCmd is checked again here, so a row whose command changed never counts as
        // unchanged.
        val result = oldItem.fetchCmd() == newItem.fetchCmd() &&
            oldItem.fetchItemName() == newItem.fetchItemName() &&
            oldItem.fetchItemKey() == newItem.fetchItemKey() &&
            oldItem.fetchItemVal() == newItem.fetchItemVal() &&
            oldItem.fetchSelected() == newItem.fetchSelected()
        if (!result) {
            Log.d(
                "TAG", "areContentsTheSame: \n$oldItem\n$newItem"
            )
        }
        return result
    }
}
